// Stand-in for Glide's Glide under its shrunk name; hands on to the served com.bumptech.glide.Glide.
// a(Context) = get, a = its bitmap pool, b(Context) = getRetriever. One stand-in per served Glide.
package b.b.a;

import android.content.Context;

import com.bumptech.glide.Glide;

import b.b.a.o.o.c0.d_2;
import b.b.a.p.l;

public final class c_2 {

    private static c_2 instance;

    final Glide glide;

    public final d_2 a;

    private final l retriever;

    private c_2(Glide glide) {
        this.glide = glide;
        a = new d_2(glide.getBitmapPool());
        retriever = new l(this);
    }

    public static synchronized c_2 a(Context context) {
        Glide glide = Glide.get(context);
        if (instance == null || instance.glide != glide) {
            instance = new c_2(glide);
        }
        return instance;
    }

    public static l b(Context context) {
        return a(context).retriever;
    }
}
