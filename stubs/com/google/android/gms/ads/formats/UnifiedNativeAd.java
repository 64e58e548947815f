// Stand-in for Google Mobile Ads' UnifiedNativeAd (shrunk names): b() = call to action,
// c() = headline.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class UnifiedNativeAd {

    public abstract String b();

    public abstract String c();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /**
     * a() = the main image.
     */
    public interface MediaContent {
        Drawable a();
    }
}
