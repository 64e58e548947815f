// Stand-in for Google Mobile Ads' initializer (shrunk names): zzxq.a().a(ctx, null, null) only
// records that it ran.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzxq {

    private static final zzxq instance = new zzxq();

    public boolean initialized;

    public static zzxq a() {
        return instance;
    }

    public void a(Context context, String appId, Object listener) {
        initialized = true;
    }
}
