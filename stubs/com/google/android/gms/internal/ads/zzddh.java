// Stand-in for Google Mobile Ads' gass blocked-reason message (shrunk names): the reason text and
// its type, each set through a static a(message, value).
package com.google.android.gms.internal.ads;

public final class zzddh extends zzdrt {

    public static final zzddh zzgsn = new zzddh();

    public String reason;
    public zza type;

    public enum zza {
        BLOCKED_REASON_BACKGROUND
    }

    public static final class zzb extends zzdrt.zzb {

        zzb(zzddh message) {
            super(message);
        }
    }

    public static void a(zzddh message, String reason) {
        message.reason = reason;
    }

    public static void a(zzddh message, zza type) {
        message.type = type;
    }

    @Override
    public zzb g() {
        return new zzb(new zzddh());
    }

    @Override
    zzddh copy() {
        zzddh message = new zzddh();
        message.reason = reason;
        message.type = type;
        return message;
    }
}
