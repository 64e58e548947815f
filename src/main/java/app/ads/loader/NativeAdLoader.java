package app.ads.loader;

import android.content.Context;
import android.os.RemoteException;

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

import app.ads.callback.NativeAdLoadedCallback;
import common.util.AppHelper;

/**
 * Loads one native ad for a context through three ad unit IDs in order, moving on only when the
 * previous one fails.
 */
public class NativeAdLoader {

    /**
     * A field containing the context that initialized the loader.
     */
    public Context context;

    /**
     * A field containing the callback coming from the initializing
     * context.
     */
    public NativeAdLoadedCallback callback;

    /**
     * A field containing the ad loader.
     */
    public AdLoader loader;

    /**
     * A field containing the first fallback ad loader.
     */
    public AdLoader primaryLoader;

    /**
     * A field containing the second fallback ad loader.
     */
    public AdLoader fallbackLoader;

    /**
     * Initializes a native ad loader, which implements a
     * callback interface. If you use this loader make sure the
     * context implements the NativeAdLoadedCallback.
     *
     * @param firstAdUnitId the first ad unit ID
     * @param firstRetryAdUnitId the first retry ad unit ID
     * @param secondRetryAdUnitId the second retry ad unit ID
     * @param context the context calling this method
     */
    public NativeAdLoader(String firstAdUnitId, String firstRetryAdUnitId, String secondRetryAdUnitId, Context context) {

        this.context = context;
        // Throws ClassCastException if context does not implement NativeAdLoadedCallback. It is
        // assigned before loading so the success listeners can reach it.
        this.callback = (NativeAdLoadedCallback) context;

        // This runs after the cast, so a null context passes the cast and fails here with
        // NullPointerException.
        Preconditions.checkNotNull(context, "context cannot be null");
        zzup adManager = zzve.j.b;
        zzvn adLoaderBuilder = (zzvn) new c50(adManager, context, firstAdUnitId, new zzakz()).a(context, false);

        try {
            adLoaderBuilder.a(new zzaer(new NativeForwarderToRelay(this)));
        } catch (RemoteException e) {
            AppHelper.logWarning("Failed to add google native ad listener", e);
        }

        try {
            // Both retry IDs go to the first failure listener, which uses one and forwards the
            // other.
            adLoaderBuilder.a(new zzuc(new RetryNativeListener(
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
            builtLoader = new AdLoader(context, adLoaderBuilder.E0());
        } catch (RemoteException e) {
            AppHelper.logError("Failed to build AdLoader.", e);
        }
        this.loader = builtLoader;
        // Loading starts here. The fields then move from loader to primaryLoader to
        // fallbackLoader, each cleared when its stage fails.
        if (this.loader != null) this.loader.loadAd(new AdRequest.Builder().build());

    }

}
