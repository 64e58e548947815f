// Stand-in for Google Mobile Ads' client factory (shrunk name): only handed to c50.
package com.google.android.gms.internal.ads;

public final class zzup {
}
