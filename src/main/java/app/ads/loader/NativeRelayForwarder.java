/*
 * Passes each loaded native ad straight to owner.callback.onNativeAdLoaded.
 * NativeSecondaryRetryListener registers it on the last loader of the chain.
 */
package app.ads.loader;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeRelayForwarder implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final NativeAdLoader owner;

    public NativeRelayForwarder(NativeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

        this.owner.callback.onNativeAdLoaded(ad);

    }

}
