// Stand-in for Glide's Lifecycle under its shrunk name; holds the served
// com.bumptech.glide.manager.Lifecycle that the retriever hands a new request manager.
package b.b.a.p;

import com.bumptech.glide.manager.Lifecycle;

public final class h {

    public final Lifecycle lifecycle;

    h(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
