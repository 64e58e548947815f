// Stand-in for Google Mobile Ads' NativeAdOptions wrapper (shrunk name).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAdOptions;

public final class zzaby {

    public final NativeAdOptions a;

    public zzaby(NativeAdOptions options) {
        this.a = options;
    }
}
