package app.ads.loader;

import android.content.Context;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import b.c.b.a.e.a.c50;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzaby;
import com.google.android.gms.internal.ads.zzaer;
import com.google.android.gms.internal.ads.zzakz;
import com.google.android.gms.internal.ads.zzuc;
import com.google.android.gms.internal.ads.zzup;
import com.google.android.gms.internal.ads.zzve;
import com.google.android.gms.internal.ads.zzvn;

import app.ads.callback.NativeAdIndexCallback;
import common.util.AppHelper;

/**
 * Native ad loader for a fragment. It tries three ad unit IDs in order, each only after the
 * previous one fails, and reports the ad with a fixed index.
 */
public class NativeAdFragmentLoader {

    /**
     * A field containing the index of this ad loader, passed back
     * to the fragment with every loaded ad.
     */
    public int index;

    /**
     * A field containing the context of the fragment that
     * initialized the loader.
     */
    public Context context;

    /**
     * A field containing the callback coming from the initializing
     * Fragment (this is why it is typed an NativeAdIndexCallback
     * rather than an NativeAdLoadedCallback).
     */
    public NativeAdIndexCallback fragmentCallback;

    /**
     * A field containing the ad loader.
     */
    public AdLoader loader;

    /**
     * A field containing the fallback ad loader.
     */
    public AdLoader fallbackLoader;

    /**
     * A field containing the second fallback ad loader.
     */
    public AdLoader secondLoader;

    /**
     * Initializes a native ad loader, which implements a
     * callback interface. If you use this loader make sure the
     * fragment implements the NativeAdIndexCallback.
     *
     * @param firstAdUnitId the first ad unit ID
     * @param firstRetryAdUnitId the first retry ad unit ID
     * @param secondRetryAdUnitId the second retry ad unit ID
     * @param fragment the fragment that is calling this loader
     * @param index the adapter index for this fragment
     */
    public NativeAdFragmentLoader(String firstAdUnitId, String firstRetryAdUnitId, String secondRetryAdUnitId, Fragment fragment, int index) {

        // Set before loading so every success listener reports this same index.
        this.index = index;
        // getContext() is null when the fragment is not attached. The check below then throws
        // NullPointerException, so construct this only after attachment.
        this.context = fragment.getContext();
        // Throws ClassCastException if the fragment does not implement NativeAdIndexCallback.
        this.fragmentCallback = (NativeAdIndexCallback) fragment;

        Preconditions.checkNotNull(this.context, "context cannot be null");
        zzup adManager = zzve.j.b;
        zzvn adLoaderBuilder = (zzvn) new c50(adManager, this.context, firstAdUnitId, new zzakz()).a(this.context, false);

        try {
            adLoaderBuilder.a(new zzaer(new UnifiedAdForwarder(this)));
        } catch (RemoteException e) {
            AppHelper.logWarning("Failed to add google native ad listener", e);
        }

        try {
            // The failure listener carries both retry IDs: it uses the first and passes the second
            // on.
            adLoaderBuilder.a(new zzuc(new NativeRetryListener(
                    this,
                    firstRetryAdUnitId,
                    secondRetryAdUnitId
            )));
        } catch (RemoteException e) {
            AppHelper.logWarning("Failed to set AdListener.", e);
        }

        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.f = 1;
        NativeAdOptions options = optionsBuilder.build();
        try {
            adLoaderBuilder.a(new zzaby(options));
        } catch (RemoteException e) {
            AppHelper.logWarning("Failed to specify native ad options", e);
        }

        AdLoader builtLoader = null;
        try {
            builtLoader = new AdLoader(this.context, adLoaderBuilder.E0());
        } catch (RemoteException e) {
            AppHelper.logError("Failed to build AdLoader.", e);
        }
        this.loader = builtLoader;
        // Loading starts in the constructor. The stage fields go loader, then fallbackLoader, then
        // secondLoader, and at most one of them is non-null at a time.
        if (this.loader != null) this.loader.loadAd(new AdRequest.Builder().build());

    }

}
