/*
 * Passes each loaded native ad straight to owner.callback.onNativeAdLoaded. The NativeAdLoader
 * constructor registers it on the first loader.
 */
package app.ads.loader;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeForwarderToRelay implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final NativeAdLoader owner;

    public NativeForwarderToRelay(NativeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        this.owner.callback.onNativeAdLoaded(ad);
    }

}
