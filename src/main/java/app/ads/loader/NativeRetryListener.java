/*
 * Handles failure of a NativeAdFragmentLoader's first native loader by building and starting a
 * second loader for adUnitId. Ads from that loader go through UnifiedAdRelay to the fragment
 * callback, together with the host's index. Its failure goes to NativeSecondaryLoadListener, which
 * holds secondAdUnitId for the third attempt. All state lives on the shared host: its loader field
 * is cleared and its fallbackLoader field takes the new loader.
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

public class NativeRetryListener extends AdListener {

    public final NativeAdFragmentLoader host;
    public final String adUnitId;
    public final String secondAdUnitId;

    public NativeRetryListener(NativeAdFragmentLoader host, String adUnitId, String secondAdUnitId) {
        this.host = host;
        this.adUnitId = adUnitId;
        this.secondAdUnitId = secondAdUnitId;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        // Assigns null to the failed loader.
        host.loader = null;

        // Then build a fallback loader with the retry ad unit, which
        // will populate the view if the first loader failed.
        Context context = host.context;
        // Throws NullPointerException when host.context is null, before any builder is made.
        Preconditions.checkNotNull(context, "context cannot be null");
        zzup adManager = zzve.j.b;
        zzvn adLoaderBuilder = (zzvn) new c50(adManager, context, this.adUnitId, new zzakz()).a(context, false);

        // Each setup step catches RemoteException on its own and only logs it, so one failed step
        // does not stop the rest or the build.
        try {
            adLoaderBuilder.a(new zzaer(new UnifiedAdRelay(host)));
        } catch (RemoteException e) {
            AppHelper.logWarning("Failed to add google native ad listener", e);
        }

        try {
            // Chains the next step, so a failure of this loader starts the third attempt with
            // secondAdUnitId.
            adLoaderBuilder.a(new zzuc(new NativeSecondaryLoadListener(host, this.secondAdUnitId)));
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

        // If building throws, this stays null, fallbackLoader becomes null and no request is sent,
        // which ends the chain without a callback.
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
