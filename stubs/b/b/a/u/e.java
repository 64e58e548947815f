// Stand-in for Glide's Executors under its shrunk name. a = mainThreadExecutor().
package b.b.a.u;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

public final class e {

    public static final Executor a = Executors.mainThreadExecutor();
}
