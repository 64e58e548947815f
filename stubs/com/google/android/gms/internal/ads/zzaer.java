// Stand-in for Google Mobile Ads' native-ad-loaded listener wrapper (shrunk name).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class zzaer {

    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener a;

    public zzaer(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.a = listener;
    }
}
