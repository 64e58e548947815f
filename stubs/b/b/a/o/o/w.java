// Stand-in for Glide's Resource under its shrunk name; holds the served
// com.bumptech.glide.load.engine.Resource. get() = get.
package b.b.a.o.o;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public final class w<Z> {

    public final Resource<Z> resource;

    public w(Resource<Z> resource) {
        this.resource = resource;
    }

    @NonNull
    public Z get() {
        return resource.get();
    }
}
