// Stand-in for Glide's DownsampleStrategy under its shrunk name; holds the served
// com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.
package b.b.a.o.q.c;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class l {

    public final DownsampleStrategy strategy;

    public l(DownsampleStrategy strategy) {
        this.strategy = strategy;
    }
}
