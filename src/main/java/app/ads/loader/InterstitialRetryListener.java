/*
 * Second step of the interstitial chain, watching host.retryAd. On failure it clears retryAd and
 * loads host.fallbackAd with adUnitId, watched by InterstitialLoadedListener. On success it hands
 * host.retryAd to host.callback.
 */
package app.ads.loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialRetryListener extends AdListener {

    public final InterstitialLoader host;
    public final String adUnitId;

    public InterstitialRetryListener(InterstitialLoader host, String adUnitId) {
        this.host = host;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        host.retryAd = null;

        host.fallbackAd = new InterstitialAd(host.context);
        host.fallbackAd.setAdUnitId(this.adUnitId);
        host.fallbackAd.setAdListener(new InterstitialLoadedListener(host));
        host.fallbackAd.loadAd(new AdRequest.Builder().build());

    }

    // Called once the retry interstitial has loaded.
    @Override
    public void onAdLoaded() {

        // Reads retryAd from the host, so that field must still hold the ad this listener watches.
        host.callback.onInterstitialLoaded(host.retryAd);

    }

}
