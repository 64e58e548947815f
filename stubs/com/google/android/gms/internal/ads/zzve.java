// Stand-in for Google Mobile Ads' client holder (shrunk names): zzve.j.b = the client factory.
package com.google.android.gms.internal.ads;

public final class zzve {

    public static final zzve j = new zzve();

    public final zzup b = new zzup();
}
