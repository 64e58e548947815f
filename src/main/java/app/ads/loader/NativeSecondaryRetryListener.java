/*
 * Third attempt of the NativeAdLoader chain, run when the loader built by RetryNativeListener
 * fails. It clears host.primaryLoader and builds a loader for adUnitId. That loader's ads go
 * through NativeRelayForwarder to host.callback. NativeFailureReset handles its failure by
 * clearing host.fallbackLoader, with no further load. The new loader is stored in
 * host.fallbackLoader and started only when it was built.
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

public class NativeSecondaryRetryListener extends AdListener {

    public final NativeAdLoader host;
    public final String adUnitId;

    public NativeSecondaryRetryListener(NativeAdLoader host, String adUnitId) {
        this.host = host;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        // primaryLoader holds the loader that just failed, so it is released before the
        // replacement is made.
        host.primaryLoader = null;

        Context context = host.context;
        // Throws NullPointerException if host.context is null, before any builder exists.
        Preconditions.checkNotNull(context, "context cannot be null");
        zzup adManager = zzve.j.b;
        zzvn adLoaderBuilder = (zzvn) new c50(adManager, context, this.adUnitId, new zzakz()).a(context, false);

        try {
            adLoaderBuilder.a(new zzaer(new NativeRelayForwarder(host)));
        } catch (RemoteException e) {
            AppHelper.logWarning("Failed to add google native ad listener", e);
        }

        try {
            // Failure of this attempt only clears host.fallbackLoader, so no fourth unit is tried.
            adLoaderBuilder.a(new zzuc(new NativeFailureReset(host)));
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

        // Stays null if E0() or the AdLoader constructor throws RemoteException. Then
        // fallbackLoader is null and loadAd is skipped.
        AdLoader loader = null;
        try {
            loader = new AdLoader(context, adLoaderBuilder.E0());
        } catch (RemoteException e) {
            AppHelper.logError("Failed to build AdLoader.", e);
        }
        host.fallbackLoader = loader;
        if (host.fallbackLoader != null) host.fallbackLoader.loadAd(new AdRequest.Builder().build());

    }

}
