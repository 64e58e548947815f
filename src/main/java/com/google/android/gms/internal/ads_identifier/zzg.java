/*
 * Implements zze over an IBinder. Each call takes a Parcel from a() and passes it to a(int,
 * Parcel) with code 1 for getId, 2 for j or 6 for u. It then reads the returned Parcel, recycles
 * it and returns the value read.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    @Override
    public final boolean j(boolean z) throws RemoteException {
        Parcel data = a();
        zzc.a(data);
        Parcel reply = a(2, data);
        // Any nonzero int in the reply counts as true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    public zzg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = a(1, a());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean u() throws RemoteException {
        Parcel reply = a(6, a());
        boolean result = zzc.a_6(reply);
        reply.recycle();
        return result;
    }
}
