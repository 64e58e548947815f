// Stand-in for Google Mobile Ads' AdRequest; also holds the test switch that makes loads fail.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {

    private static int failuresLeft;
    private static int failureCode;

    /**
     * Test switch: the next count loads (native or interstitial, in the order loadAd is called)
     * fail with errorCode; later loads succeed again. failNextLoads(0, 0) turns it off.
     */
    public static void failNextLoads(int count, int errorCode) {
        failuresLeft = count;
        failureCode = errorCode;
    }

    /**
     * Answers a load later on the main looper, never inside the caller's call: with the failure
     * that failNextLoads left for it, or else by running onLoaded.
     */
    static void answer(final AdListener listener, final Runnable onLoaded) {
        final int errorCode = failuresLeft > 0 ? failureCode : -1;
        if (failuresLeft > 0) {
            failuresLeft--;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorCode != -1) {
                    listener.onAdFailedToLoad(errorCode);
                } else {
                    onLoaded.run();
                }
            }
        });
    }

    public static final class Builder {

        public AdRequest build() {
            // Carries nothing, whereas the SDK's request holds what its builder set, such as
            // keywords.
            return new AdRequest();
        }
    }
}
