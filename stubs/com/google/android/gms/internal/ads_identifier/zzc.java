// Stand-in for Google Play services' parcel helper (shrunk names): a(data) writes the boolean
// true, the one value its callers send; a_6(reply) reads a boolean.
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

public final class zzc {

    public static void a(Parcel data) {
        data.writeInt(1);
    }

    public static boolean a_6(Parcel reply) {
        return reply.readInt() != 0;
    }
}
