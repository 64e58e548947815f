// Stand-in for Google Mobile Ads' AdListener wrapper (shrunk name).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;

public final class zzuc {

    public final AdListener a;

    public zzuc(AdListener listener) {
        this.a = listener;
    }
}
