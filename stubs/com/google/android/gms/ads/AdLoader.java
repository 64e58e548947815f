// Stand-in for Google Mobile Ads' native AdLoader: a load answers later on the main looper with a
// plain house ad, or with a failure while AdRequest.failNextLoads is on.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.zzaeh;
import com.google.android.gms.internal.ads.zzvn;

public final class AdLoader {

    private final zzvn builder;

    public AdLoader(Context context, zzvn builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        final int errorCode = AdRequest.takeFailure();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorCode != -1) {
                    builder.adListener.a.onAdFailedToLoad(errorCode);
                } else {
                    builder.adLoadedListener.a.onUnifiedNativeAdLoaded(
                            new zzaeh("House ad", "Open", new ColorDrawable(Color.LTGRAY)));
                }
            }
        });
    }
}
