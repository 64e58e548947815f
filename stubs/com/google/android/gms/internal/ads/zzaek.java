// Stand-in for Google Mobile Ads' MediaContent.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class zzaek implements UnifiedNativeAd.MediaContent {

    private final Drawable image;

    public zzaek(Drawable image) {
        this.image = image;
    }

    @Override
    public Drawable getMainImage() {
        return image;
    }
}
