// Stand-in for Google Mobile Ads' AdRequest; also holds the test switch that makes loads fail.
package com.google.android.gms.ads;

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
     * The error code for the load that is starting, or -1 when it succeeds.
     */
    static int takeFailure() {
        if (failuresLeft <= 0) {
            return -1;
        }
        failuresLeft--;
        return failureCode;
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
