// Stand-in for Google Mobile Ads' InterstitialAd (shrunk names): a() = is loaded, b() = show,
// which counts in showCount and uses the ad up until the next load. A load answers later on the
// main looper.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    /**
     * How many times b() showed this ad.
     */
    public int showCount;

    public InterstitialAd(Context context) {
    }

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
                listener.d();
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        showCount++;
        loaded = false;
    }
}
