/*
 * Second attempt of the NativeAdLoader chain, run when the loader built in the NativeAdLoader
 * constructor fails. It clears host.loader and builds a loader for adUnitId, whose ads
 * NativeForwarderToOwner passes to host.callback. It hands secondAdUnitId to
 * NativeSecondaryRetryListener for the third attempt. The new loader goes into host.primaryLoader
 * and is started only when it was built.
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

public class RetryNativeListener extends AdListener {

    public final NativeAdLoader host;
    public final String adUnitId;
    public final String secondAdUnitId;

    public RetryNativeListener(NativeAdLoader host, String adUnitId, String secondAdUnitId) {
        this.host = host;
        this.adUnitId = adUnitId;
        this.secondAdUnitId = secondAdUnitId;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Releases the failed first loader before its replacement is built.
        host.loader = null;

        Context context = host.context;
        // Throws NullPointerException when host.context is null, so no further attempt runs.
        Preconditions.checkNotNull(context, "context cannot be null");
        zzup adManager = zzve.j.b;
        zzvn adLoaderBuilder = (zzvn) new c50(adManager, context, this.adUnitId, new zzakz()).a(context, false);

        // Each setup step catches and logs RemoteException on its own, so one failing step does
        // not stop the others or the build.
        try {
            adLoaderBuilder.a(new zzaer(new NativeForwarderToOwner(host)));
        } catch (RemoteException e) {
            AppHelper.logWarning("Failed to add google native ad listener", e);
        }

        try {
            // Chaining this listener is what makes a third attempt happen if this one fails too.
            adLoaderBuilder.a(new zzuc(new NativeSecondaryRetryListener(host, secondAdUnitId)));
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

        // Null if building throws. Then primaryLoader is null, no request is sent and the chain
        // stops here.
        AdLoader loader = null;
        try {
            loader = new AdLoader(context, adLoaderBuilder.E0());
        } catch (RemoteException e) {
            AppHelper.logError("Failed to build AdLoader.", e);
        }
        host.primaryLoader = loader;
        if (host.primaryLoader != null) host.primaryLoader.loadAd(new AdRequest.Builder().build());

    }

}
