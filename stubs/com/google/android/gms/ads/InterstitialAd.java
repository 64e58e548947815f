// Stand-in for Google Mobile Ads' InterstitialAd: show() counts in showCount and uses the ad up
// until the next load. A load answers later on the
// main looper.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    /**
     * How many times show() showed this ad.
     */
    public int showCount;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here, whereas the SDK's loadAd throws unless an ad unit ID was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        showCount++;
        loaded = false;
    }
}
