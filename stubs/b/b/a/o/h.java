// Stand-in for Glide's Option under its shrunk name; holds the served
// com.bumptech.glide.load.Option.
package b.b.a.o;

import com.bumptech.glide.load.Option;

public final class h<T> {

    public final Option<T> option;

    public h(Option<T> option) {
        this.option = option;
    }
}
