// Stand-in for Glide's Key under its shrunk name: a served com.bumptech.glide.load.Key.
// a = CHARSET, a(MessageDigest) = updateDiskCacheKey.
package b.b.a.o;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface g extends Key {

    Charset a = CHARSET;

    void a(@NonNull MessageDigest messageDigest);

    @Override
    default void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        a(messageDigest);
    }
}
