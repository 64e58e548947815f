// Stand-in for Glide's BitmapResource under its shrunk name; hands on to the served
// com.bumptech.glide.load.resource.bitmap.BitmapResource. a(Bitmap, d_2) = obtain.
package b.b.a.o.q.c;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import b.b.a.o.o.c0.d_2;
import b.b.a.o.o.w;

public final class e {

    public static w<Bitmap> a(Bitmap bitmap, d_2 bitmapPool) {
        return new w<>(BitmapResource.obtain(bitmap, bitmapPool.pool));
    }
}
