/*
 * Third attempt of the fragment native chain, run when the second loader fails. It clears
 * host.fallbackLoader and builds a loader for adUnitId. UnifiedAdDispatcher passes that loader's
 * ads to the fragment callback with host.index. NativeFailureClearer handles its failure by
 * clearing host.secondLoader. The new loader is stored in host.secondLoader and started only if it
 * was built.
 */
package app.ads.loader;

import android.content.Context;
import android.os.RemoteException;

import b.c.b.a.e.a.c50;

import com.google.android.gms.ads.AdListener;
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
import common.util.AppHelper;

public class NativeSecondaryLoadListener extends AdListener {

    public final NativeAdFragmentLoader host;
    public final String adUnitId;

    public NativeSecondaryLoadListener(NativeAdFragmentLoader host, String adUnitId) {
        this.host = host;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        host.fallbackLoader = null;

        Context context = host.context;
        // Throws NullPointerException if host.context is null, so no third loader is built.
        Preconditions.checkNotNull(context, "context cannot be null");
        zzup adManager = zzve.j.b;
        zzvn adLoaderBuilder = (zzvn) new c50(adManager, context, this.adUnitId, new zzakz()).a(context, false);

        // A RemoteException in any of the three setup steps is only logged, and the loader is
        // still built without that piece.
        try {
            adLoaderBuilder.a(new zzaer(new UnifiedAdDispatcher(host)));
        } catch (RemoteException e) {
            AppHelper.logWarning("Failed to add google native ad listener", e);
        }

        try {
            // NativeFailureClearer starts no new load, so this attempt is the last one.
            adLoaderBuilder.a(new zzuc(new NativeFailureClearer(host)));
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

        // A RemoteException while building leaves secondLoader null, which skips the loadAd call
        // below.
        AdLoader loader = null;
        try {
            loader = new AdLoader(context, adLoaderBuilder.E0());
        } catch (RemoteException e) {
            AppHelper.logError("Failed to build AdLoader.", e);
        }
        host.secondLoader = loader;
        if (host.secondLoader != null) host.secondLoader.loadAd(new AdRequest.Builder().build());

    }

}
