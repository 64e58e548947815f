// Stand-in for Glide's Transformation under its shrunk name: a served
// com.bumptech.glide.load.Transformation whose transform is a(Context, w, int, int).
package b.b.a.o;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import b.b.a.o.o.w;

public interface m<T> extends g, Transformation<T> {

    @NonNull
    w<T> a(@NonNull Context context, @NonNull w<T> resource, int outWidth, int outHeight);

    @NonNull
    @Override
    default Resource<T> transform(
            @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return a(context, new w<>(resource), outWidth, outHeight).resource;
    }
}
