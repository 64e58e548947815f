// Stand-in for Google Mobile Ads' concrete UnifiedNativeAd (shrunk names): a.S0() = the media's
// main image (null: the house ad has no media), c.b_4 = the icon (c is null for an ad without one).
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class zzaeh extends UnifiedNativeAd {

    public final Source a = new Source();
    public final Image c;

    private final String headline;
    private final String callToAction;

    public zzaeh(String headline, String callToAction, Drawable icon) {
        this.headline = headline;
        this.callToAction = callToAction;
        this.c = icon == null ? null : new Image(icon);
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    public static final class Source {

        public Drawable S0() throws RemoteException {
            return null;
        }
    }

    public static final class Image {

        public final Drawable b_4;

        public Image(Drawable drawable) {
            this.b_4 = drawable;
        }
    }
}
