/*
 * Forwards each loaded native ad to owner.fragmentCallback with owner.index.
 * NativeSecondaryLoadListener registers it on the third fragment loader.
 */
package app.ads.loader;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class UnifiedAdDispatcher implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final NativeAdFragmentLoader owner;

    public UnifiedAdDispatcher(NativeAdFragmentLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        this.owner.fragmentCallback.onNativeAdAtIndex(ad, owner.index);
    }
}
