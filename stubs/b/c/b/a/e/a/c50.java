// Stand-in for Google Mobile Ads' AdLoader.Builder step under its shrunk name:
// a(Context, boolean) gives the zzvn builder.
package b.c.b.a.e.a;

import android.content.Context;

import com.google.android.gms.internal.ads.zzakz;
import com.google.android.gms.internal.ads.zzup;
import com.google.android.gms.internal.ads.zzvn;

public final class c50 {

    public c50(zzup factory, Context context, String adUnitId, zzakz adapterCreator) {
    }

    public zzvn a(Context context, boolean z) {
        return new zzvn();
    }
}
