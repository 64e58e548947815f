// Stand-in for Glide's DiskCacheStrategy under its shrunk name; holds the served
// com.bumptech.glide.load.engine.DiskCacheStrategy. a = NONE.
package b.b.a.o.o;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class k {

    public static final k a = new k(DiskCacheStrategy.NONE);

    public final DiskCacheStrategy strategy;

    private k(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
