// Stand-in for Glide's BaseRequestOptions under its shrunk name; every setting lands in the served
// com.bumptech.glide.request.RequestOptions it holds. t = isLocked. b(boolean) = skipMemoryCache,
// c(), d(), e() = optionalCenterCrop, optionalFitCenter, optionalCenterInside, a(k) =
// diskCacheStrategy, b() = lock, a(g) = priority, a(int) = placeholder, a(boolean) =
// onlyRetrieveFromCache, a(int, int) = override, a(o.g) = signature, a(h, value) = set, a(Class) =
// decode, a(l) = downsample, a(a_2) = apply, a() = autoClone, a(m, boolean) = transform.
package b.b.a.s;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

import b.b.a.o.h;
import b.b.a.o.m;
import b.b.a.o.o.k;
import b.b.a.o.q.c.l;

import java.util.function.Consumer;

public abstract class a_2<T extends a_2<T>> implements Cloneable {

    public boolean t;

    public RequestOptions requestOptions = new RequestOptions();

    private boolean autoClone;

    @NonNull
    public T b(boolean skip) {
        return set(o -> o.skipMemoryCache(skip));
    }

    @NonNull
    public T c() {
        return set(RequestOptions::optionalCenterCrop);
    }

    @NonNull
    public T d() {
        return set(RequestOptions::optionalFitCenter);
    }

    @NonNull
    public T e() {
        return set(RequestOptions::optionalCenterInside);
    }

    @NonNull
    public T a(@NonNull k strategy) {
        return set(o -> o.diskCacheStrategy(strategy.strategy));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public T b() {
        t = true;
        return (T) this;
    }

    @NonNull
    public T a(@NonNull b.b.a.g priority) {
        return set(o -> o.priority(priority.priority));
    }

    @NonNull
    public T a(@DrawableRes int resourceId) {
        return set(o -> o.placeholder(resourceId));
    }

    @NonNull
    public T a(boolean flag) {
        return set(o -> o.onlyRetrieveFromCache(flag));
    }

    @NonNull
    public T a(int width, int height) {
        return set(o -> o.override(width, height));
    }

    @NonNull
    public T a(@NonNull b.b.a.o.g key) {
        return set(o -> o.signature(key));
    }

    @NonNull
    public <Y> T a(@NonNull h<Y> key, @NonNull Y value) {
        return set(o -> o.set(key.option, value));
    }

    @NonNull
    public T a(@NonNull Class<?> resourceClass) {
        return set(o -> o.decode(resourceClass));
    }

    @NonNull
    public T a(@NonNull l strategy) {
        return set(o -> o.downsample(strategy.strategy));
    }

    @NonNull
    public T a(@NonNull a_2<?> o) {
        return set(options -> options.apply(o.requestOptions));
    }

    @NonNull
    public T a() {
        if (t && !autoClone) {
            throw new IllegalStateException(
                    "You cannot auto lock an already locked options object, try clone() first");
        }
        autoClone = true;
        return b();
    }

    @NonNull
    public T a(@NonNull m<Bitmap> transformation, boolean isRequired) {
        return set(o -> {
            if (isRequired) {
                o.transform(transformation);
            } else {
                o.optionalTransform(transformation);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public T clone() {
        try {
            a_2<T> result = (a_2<T>) super.clone();
            result.requestOptions = requestOptions.clone();
            result.t = false;
            result.autoClone = false;
            return (T) result;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    // As in Glide: an auto-cloning object changes a copy, a locked one throws after the change.
    @SuppressWarnings("unchecked")
    private T set(Consumer<RequestOptions> change) {
        if (autoClone) {
            return ((a_2<T>) clone()).set(change);
        }
        change.accept(requestOptions);
        if (t) {
            throw new IllegalStateException("You cannot modify locked T, consider clone()");
        }
        return (T) this;
    }
}
