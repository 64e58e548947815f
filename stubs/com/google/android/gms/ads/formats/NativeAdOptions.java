// Stand-in for Google Mobile Ads' NativeAdOptions; the house ad ignores the options.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    public static final class Builder {

        public int f;

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
