// Stand-in for Google Mobile Ads' native AdLoader builder (shrunk names): keeps what the app sets;
// E0() = build, the builder itself is what AdLoader loads with.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public final class zzvn {

    public zzaer adLoadedListener;
    public zzuc adListener;
    public zzaby options;

    public void a(zzaer listener) throws RemoteException {
        this.adLoadedListener = listener;
    }

    public void a(zzuc listener) throws RemoteException {
        this.adListener = listener;
    }

    public void a(zzaby options) throws RemoteException {
        this.options = options;
    }

    public zzvn E0() throws RemoteException {
        return this;
    }
}
