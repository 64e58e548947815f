package app.ads.loader;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.callback.InterstitialLoadedCallback;

/**
 * Loads one interstitial through up to three ad unit IDs in order, moving to the next only when
 * the previous one fails.
 */
public class InterstitialLoader {

    /**
     * A field containing the context that initialized the loader.
     */
    public Context context;

    /**
     * A field containing the callback coming from the initializing
     * context.
     */
    public InterstitialLoadedCallback callback;

    /**
     * A field containing the first interstitial ad.
     */
    public InterstitialAd firstAd;

    /**
     * A field containing the retry interstitial ad.
     */
    public InterstitialAd retryAd;

    /**
     * A field containing the fallback interstitial ad.
     */
    public InterstitialAd fallbackAd;

    /**
     * Initializes an interstitial loader, which implements a
     * callback interface. If you use this loader make sure the
     * context implements the InterstitialLoadedCallback.
     *
     * @param firstAdUnitId the first ad unit ID
     * @param primaryId the ad unit ID tried when the first one fails
     * @param fallbackId the ad unit ID tried when the primary one fails
     * @param context the context calling this method
     */
    public InterstitialLoader(String firstAdUnitId, String primaryId, String fallbackId, Context context) {

        this.context = context;
        // Throws ClassCastException if context does not implement InterstitialLoadedCallback. It
        // is set before loading so the listeners can reach it.
        this.callback = (InterstitialLoadedCallback) context;

        this.firstAd = new InterstitialAd(this.context);
        this.firstAd.setAdUnitId(firstAdUnitId);
        this.firstAd.setAdListener(new InterstitialFallbackListener(this, primaryId, fallbackId));
        // Loading starts in the constructor; there is no separate load call.
        this.firstAd.loadAd(new AdRequest.Builder().build());

    }

}
