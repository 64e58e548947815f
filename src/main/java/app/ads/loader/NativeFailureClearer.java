/*
 * Last listener of the fragment native chain: on failure it clears owner.secondLoader and starts
 * no further load.
 */
package app.ads.loader;

import com.google.android.gms.ads.AdListener;

public class NativeFailureClearer extends AdListener {

    public final NativeAdFragmentLoader owner;

    public NativeFailureClearer(NativeAdFragmentLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.owner.secondLoader = null;
    }
}
