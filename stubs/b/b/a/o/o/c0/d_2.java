// Stand-in for Glide's BitmapPool under its shrunk name; holds the served
// com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool. a(int, int, Config) = get.
package b.b.a.o.o.c0;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class d_2 {

    public final BitmapPool pool;

    public d_2(BitmapPool pool) {
        this.pool = pool;
    }

    @NonNull
    public Bitmap a(int width, int height, @NonNull Bitmap.Config config) {
        return pool.get(width, height, config);
    }
}
