/*
 * Watches the last interstitial in the chain. On failure it only clears host.fallbackAd and starts
 * no further load. On success it hands host.fallbackAd to host.callback.
 */
package app.ads.loader;

import com.google.android.gms.ads.AdListener;

public class InterstitialLoadedListener extends AdListener {

    public final InterstitialLoader host;

    public InterstitialLoadedListener(InterstitialLoader host) {
        this.host = host;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        host.fallbackAd = null;

    }

    // Called once the fallback interstitial has loaded.
    @Override
    public void onAdLoaded() {

        host.callback.onInterstitialLoaded(host.fallbackAd);

    }
}
