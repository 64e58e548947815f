// Stand-in for protobuf-lite's message base (shrunk names) under Google Mobile Ads' gass events:
// g() = a new builder. On the builder b_4 = the message being built, T() = build, c = built (the
// caller then runs g(), a copy of b_4, before its next write).
package com.google.android.gms.internal.ads;

public abstract class zzdrt {

    public abstract zzb g();

    abstract zzdrt copy();

    public static class zzb {

        public zzdrt b_4;
        public boolean c;

        zzb(zzdrt message) {
            this.b_4 = message;
        }

        public final void g() {
            b_4 = b_4.copy();
        }

        public final zzdrt T() {
            c = true;
            return b_4;
        }
    }
}
