// Stand-in for Glide's Util under its shrunk name. b() = isOnBackgroundThread.
package b.b.a.u;

import com.bumptech.glide.util.Util;

public final class j {

    public static boolean b() {
        return Util.isOnBackgroundThread();
    }
}
