// Stand-in for Glide's RequestManager under its shrunk name: a served
// com.bumptech.glide.RequestManager. a = the Glide, b_4 = the context, l = DECODE_TYPE_BITMAP,
// a(Class) = as, b() = asBitmap, c() = asDrawable, a(View) = clear, a(e) = setRequestOptions.
package b.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import b.b.a.p.h;
import b.b.a.p.m;
import b.b.a.s.e;

public class k extends RequestManager {

    public static final e l = new e().a(Bitmap.class).b();

    public final c_2 a;

    public final Context b_4;

    public k(c_2 glide, h lifecycle, m treeNode, Context context) {
        super(glide.glide, lifecycle.lifecycle, treeNode.treeNode, context);
        a = glide;
        b_4 = context;
    }

    public <T> j<T> a(Class<T> resourceClass) {
        return new j<>(a, this, resourceClass, b_4);
    }

    public j<Bitmap> b() {
        return a(Bitmap.class).a_6(l);
    }

    public j<Drawable> c() {
        return a(Drawable.class);
    }

    public void a(View view) {
        clear(view);
    }

    // The served constructor sets the default options through here, so they pass through a(e).
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        e options = new e();
        options.requestOptions = toSet;
        a(options);
    }

    protected void a(e toApply) {
        super.setRequestOptions(toApply.requestOptions);
    }
}
