/*
 * Binder interface with three remote calls, getId, j and u, each able to throw RemoteException.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    String getId() throws RemoteException;

    boolean j(boolean z) throws RemoteException;

    boolean u() throws RemoteException;
}
