// Stand-in for Google Mobile Ads' mediation adapter creator (shrunk name): only handed to c50.
package com.google.android.gms.internal.ads;

public final class zzakz {
}
