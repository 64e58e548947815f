/*
 * Listens to the first interstitial of an InterstitialLoader. If that ad fails, it clears
 * host.firstAd and loads host.retryAd with primaryId, watched by an InterstitialRetryListener. If
 * it loads, it hands host.firstAd to host.callback.
 */
package app.ads.loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialFallbackListener extends AdListener {

    public final InterstitialLoader host;
    public final String primaryId;
    public final String fallbackId;

    public InterstitialFallbackListener(InterstitialLoader host, String primaryId, String fallbackId) {
        this.host = host;
        this.primaryId = primaryId;
        this.fallbackId = fallbackId;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        host.firstAd = null;

        host.retryAd = new InterstitialAd(host.context);
        host.retryAd.setAdUnitId(this.primaryId);
        // Passes fallbackId forward so the retry step knows which unit to try last.
        host.retryAd.setAdListener(new InterstitialRetryListener(host, this.fallbackId));
        host.retryAd.loadAd(new AdRequest.Builder().build());

    }

    // Called once the first interstitial has loaded.
    @Override
    public void onAdLoaded() {

        host.callback.onInterstitialLoaded(host.firstAd);

    }
}
