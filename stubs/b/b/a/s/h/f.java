// Stand-in for Glide's ImageViewTarget under its shrunk name: a served
// com.bumptech.glide.request.target.ImageViewTarget whose setResource is a(Z).
package b.b.a.s.h;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

public abstract class f<Z> extends ImageViewTarget<Z> {

    public f(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(@Nullable Z resource) {
        a(resource);
    }

    protected abstract void a(@Nullable Z resource);
}
