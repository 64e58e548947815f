package app.ads.callback;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * An interface that defines a callback returned by a native ad
 * loader. The implementer receives the ad object when the ad is
 * done loading.
 */
public interface NativeAdLoadedCallback {

    /**
     * NativeAdLoader calls this from whichever of its three loaders succeeds, without an index.
     */
    public void onNativeAdLoaded(UnifiedNativeAd ad);

}
