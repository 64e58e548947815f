package app.ads.callback;

import com.google.android.gms.ads.InterstitialAd;

/**
 * A callback interface that receives an interstitial once it has loaded.
 * The implementer decides when to show it.
 */
public interface InterstitialLoadedCallback {

    /**
     * InterstitialLoader passes the ad from whichever of its three stages loaded.
     */
    public void onInterstitialLoaded(InterstitialAd interstitial);

}
