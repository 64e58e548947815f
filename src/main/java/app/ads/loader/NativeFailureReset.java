/*
 * Last listener of the NativeAdLoader chain: on failure it clears owner.fallbackLoader and starts
 * no further load.
 */
package app.ads.loader;

import com.google.android.gms.ads.AdListener;

public class NativeFailureReset extends AdListener {

    public final NativeAdLoader owner;

    public NativeFailureReset(NativeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        this.owner.fallbackLoader = null;

    }

}
