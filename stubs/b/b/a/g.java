// Stand-in for Glide's Priority under its shrunk name; holds the served com.bumptech.glide.Priority.
package b.b.a;

import com.bumptech.glide.Priority;

public final class g {

    public final Priority priority;

    public g(Priority priority) {
        this.priority = priority;
    }
}
