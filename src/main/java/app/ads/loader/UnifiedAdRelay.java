/*
 * Forwards each loaded ad with owner.index to owner.fragmentCallback. NativeRetryListener
 * registers it on the second fragment loader.
 */
package app.ads.loader;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class UnifiedAdRelay implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final NativeAdFragmentLoader owner;

    public UnifiedAdRelay(NativeAdFragmentLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        owner.fragmentCallback.onNativeAdAtIndex(ad, owner.index);
    }
}
