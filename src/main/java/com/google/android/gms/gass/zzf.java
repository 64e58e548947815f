/*
 * Reports a blocked impression for the app. A zzddn record gets the package name from the stored
 * Context, the BLOCKED_IMPRESSION event type, and a nested zzddh record holding the caller's
 * string with BLOCKED_REASON_BACKGROUND. The finished record goes, with the stored Context and
 * Looper, to a new GassEventSender, and send() is called once on each call of a.
 */
package com.google.android.gms.gass;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import ads.gass.GassEventSender;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.internal.ads.zzddh;
import com.google.android.gms.internal.ads.zzddn;
import com.google.android.gms.internal.ads.zzdrt;

@ShowFirstParty
public final class zzf {

    public final Context a;
    public final Looper b;

    public zzf(@NonNull Context context, @NonNull Looper looper) {
        this.a = context;
        this.b = looper;
    }

    // Builds a blocked-impression event for this package and sends it.
    public final void a(@NonNull String str) {
        zzddn.zzb impressionBuilder = (zzddn.zzb) zzddn.zzgsw.g();
        String packageName = this.a.getPackageName();
        // The same check of c, followed by g() and clearing c, runs before every field write on
        // either builder.
        if (impressionBuilder.c) {
            impressionBuilder.g();
            impressionBuilder.c = false;
        }
        zzddn.a((zzddn) impressionBuilder.b_4, packageName);
        zzddn.zza eventType = zzddn.zza.BLOCKED_IMPRESSION;
        if (impressionBuilder.c) {
            impressionBuilder.g();
            impressionBuilder.c = false;
        }
        zzddn.a((zzddn) impressionBuilder.b_4, eventType);
        zzddh.zzb reasonBuilder = (zzddh.zzb) zzddh.zzgsn.g();
        if (reasonBuilder.c) {
            reasonBuilder.g();
            reasonBuilder.c = false;
        }
        zzddh.a((zzddh) reasonBuilder.b_4, str);
        zzddh.zza blockedReason = zzddh.zza.BLOCKED_REASON_BACKGROUND;
        if (reasonBuilder.c) {
            reasonBuilder.g();
            reasonBuilder.c = false;
        }
        zzddh.a((zzddh) reasonBuilder.b_4, blockedReason);
        if (impressionBuilder.c) {
            impressionBuilder.g();
            impressionBuilder.c = false;
        }
        // The nested zzddh is attached only after both of its fields are set, and the outer record
        // reaches the sender only after this last field.
        zzddn.a((zzddn) impressionBuilder.b_4, (zzddh) ((zzdrt) reasonBuilder.T()));
        GassEventSender eventSender = new GassEventSender(this.a, this.b, (zzddn) ((zzdrt) impressionBuilder.T()));
        eventSender.send();
    }
}
