// Stand-in for Google Mobile Ads' gass event message (shrunk names): the package, the event type
// and the blocked reason, each set through a static a(message, value).
package com.google.android.gms.internal.ads;

public final class zzddn extends zzdrt {

    public static final zzddn zzgsw = new zzddn();

    public String packageName;
    public zza eventType;
    public zzddh blockedReason;

    public enum zza {
        BLOCKED_IMPRESSION
    }

    public static final class zzb extends zzdrt.zzb {

        zzb(zzddn message) {
            super(message);
        }
    }

    public static void a(zzddn message, String packageName) {
        message.packageName = packageName;
    }

    public static void a(zzddn message, zza eventType) {
        message.eventType = eventType;
    }

    public static void a(zzddn message, zzddh blockedReason) {
        message.blockedReason = blockedReason;
    }

    @Override
    public zzb g() {
        return new zzb(new zzddn());
    }

    @Override
    zzddn copy() {
        zzddn message = new zzddn();
        message.packageName = packageName;
        message.eventType = eventType;
        message.blockedReason = blockedReason;
        return message;
    }
}
