// Stand-in for Google Mobile Ads' UnifiedNativeAd.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Lacks the SDK's getBody, getIcon and getMediaContent.
 */
public abstract class UnifiedNativeAd {

    public abstract String getCallToAction();

    public abstract String getHeadline();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public interface MediaContent {
        Drawable getMainImage();
    }
}
