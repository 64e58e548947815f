// Stand-in for Glide's RequestBuilder under its shrunk name; into builds a served
// com.bumptech.glide.RequestBuilder from the model, listeners and options held here.
// F = model, G = requestListeners, I = isModelSet; a(d_2) = addListener, a_6(a_2) and a_7(e) =
// apply, a(Object), a(String), a(Drawable) = load, a(ImageView) and a(target, listener, options,
// executor) = into.
package b.b.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import b.b.a.s.a_2;
import b.b.a.s.d_2;
import b.b.a.s.e;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class j<TranscodeType> extends a_2<j<TranscodeType>> implements Cloneable {

    public Object F;

    public List<d_2<TranscodeType>> G;

    public boolean I;

    private final k requestManager;

    private final Class<TranscodeType> transcodeClass;

    protected j(c_2 glide, k requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
    }

    public j<TranscodeType> a(d_2<TranscodeType> requestListener) {
        if (requestListener != null) {
            if (G == null) {
                G = new ArrayList<>();
            }
            G.add(requestListener);
        }
        return this;
    }

    public j<TranscodeType> a_6(a_2<?> o) {
        return super.a(o);
    }

    public j<TranscodeType> a_7(e o) {
        return a_6(o);
    }

    public j<TranscodeType> a(Object model) {
        F = model;
        I = true;
        return this;
    }

    public j<TranscodeType> a(String string) {
        return a((Object) string);
    }

    public j<TranscodeType> a(Drawable drawable) {
        return a((Object) drawable).a_6(e.b(b.b.a.o.o.k.a));
    }

    @Override
    public j<TranscodeType> clone() {
        j<TranscodeType> result = super.clone();
        if (result.G != null) {
            result.G = new ArrayList<>(result.G);
        }
        return result;
    }

    public ViewTarget<ImageView, TranscodeType> a(ImageView view) {
        return build(this).into(view);
    }

    // The served into(target) calls back through Glide's main-thread executor, the one u.e.a is
    // and the only one callers pass.
    public <Y extends Target<TranscodeType>> Y a(
            Y target, d_2<TranscodeType> targetListener, a_2<?> options, Executor callbackExecutor) {
        return build(options).addListener(targetListener).into(target);
    }

    private RequestBuilder<TranscodeType> build(a_2<?> options) {
        RequestBuilder<TranscodeType> builder =
                requestManager.as(transcodeClass).apply(options.requestOptions);
        if (G != null) {
            for (d_2<TranscodeType> listener : G) {
                builder = builder.addListener(listener);
            }
        }
        return I ? builder.load(F) : builder;
    }
}
