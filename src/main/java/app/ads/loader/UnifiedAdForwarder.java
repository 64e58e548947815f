/*
 * Forwards each loaded native ad with owner.index to owner.fragmentCallback. The
 * NativeAdFragmentLoader constructor registers it on the first loader.
 */
package app.ads.loader;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class UnifiedAdForwarder implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final NativeAdFragmentLoader owner;

    public UnifiedAdForwarder(NativeAdFragmentLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        owner.fragmentCallback.onNativeAdAtIndex(ad, owner.index);
    }
}
