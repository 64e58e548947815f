// Stand-in for Google Mobile Ads' native AdLoader: a load answers later on the main looper with a
// plain house ad, or with a failure while AdRequest.failNextLoads is on.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.internal.ads.zzaeh;
import com.google.android.gms.internal.ads.zzvn;

public final class AdLoader {

    private final zzvn builder;

    public AdLoader(Context context, zzvn builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(builder.adListener.a, new Runnable() {
            @Override
            public void run() {
                // Always this same house ad, where the SDK fetches one from the ad network.
                builder.adLoadedListener.a.onUnifiedNativeAdLoaded(
                        new zzaeh("House ad", "Open", new ColorDrawable(Color.LTGRAY)));
            }
        });
    }
}
