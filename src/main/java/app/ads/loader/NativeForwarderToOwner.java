/*
 * Passes each loaded native ad straight to owner.callback.onNativeAdLoaded. RetryNativeListener
 * registers it on the second loader of the chain.
 */
package app.ads.loader;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeForwarderToOwner implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final NativeAdLoader owner;

    public NativeForwarderToOwner(NativeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

        this.owner.callback.onNativeAdLoaded(ad);

    }

}
