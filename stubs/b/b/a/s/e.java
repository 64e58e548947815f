// Stand-in for Glide's RequestOptions under its shrunk name. b(k) = diskCacheStrategyOf.
package b.b.a.s;

import androidx.annotation.NonNull;

import b.b.a.o.o.k;

public class e extends a_2<e> {

    @NonNull
    public static e b(@NonNull k diskCacheStrategy) {
        return new e().a(diskCacheStrategy);
    }
}
