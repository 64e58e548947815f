// Stand-in for Google Mobile Ads' AdListener (shrunk names): d() = the ad loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void d() {
    }
}
