package app.ads.callback;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * An interface that defines a callback returned by a native ad
 * loader. It passes the loaded native ad together with the index
 * the loader was created for, so the implementer knows which view
 * index received the ad.
 */
public interface NativeAdIndexCallback {

    /**
     * The index is the one given to NativeAdFragmentLoader, unchanged whichever stage supplied the
     * ad.
     */
    public void onNativeAdAtIndex(UnifiedNativeAd ad, int index);

}
