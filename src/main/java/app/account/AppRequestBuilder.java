package app.account;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.b.a.k;
import b.b.a.o.q.c.l;

import java.util.ArrayList;

/**
 * Overrides narrow return types to AppRequestBuilder so chains keep this type; most delegate to
 * the superclass and cast.
 */
public class AppRequestBuilder<TranscodeType> extends b.b.a.j<TranscodeType> implements Cloneable {
  public AppRequestBuilder(
      @NonNull b.b.a.c_2 glide,
      @NonNull k requestManager,
      @NonNull Class<TranscodeType> bClass,
      @NonNull Context context) {
    super(glide, requestManager, bClass, context);
  }

  /**
   * A null listener is ignored; otherwise it is appended to G, which is created on first use.
   */
  @CheckResult
  @NonNull
  @Override
  public b.b.a.j<TranscodeType> a(@Nullable b.b.a.s.d_2<TranscodeType> requestListener) {
    if (requestListener != null) {
      if (G == null) {
        G = new ArrayList<>();
      }
      G.add(requestListener);
    }
    // Returns this, so repeated calls add more listeners rather than replacing one.
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a_6(@NonNull b.b.a.s.a_2<?> o) {
    return (AppRequestBuilder<TranscodeType>) super.a_6(o);
  }

  /**
   * Unlike the Object and String overloads, this also applies options built from b.b.a.o.o.k.a
   * after storing the model.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a(@Nullable Drawable drawable) {
    F = drawable;
    I = true;
    return (AppRequestBuilder<TranscodeType>) a_6(b.b.a.s.e.b(b.b.a.o.o.k.a));
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a(@Nullable Object o) {
    // Any object is stored in F as is, with no options applied.
    F = o;
    I = true;
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a(@Nullable String s) {
    F = s;
    I = true;
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a(@NonNull b.b.a.o.o.k strategy) {
    return (AppRequestBuilder<TranscodeType>) super.a(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> b(boolean skip) {
    return (AppRequestBuilder<TranscodeType>) super.b(skip);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> c() {
    return (AppRequestBuilder<TranscodeType>) super.c();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> d() {
    return (AppRequestBuilder<TranscodeType>) super.d();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> e() {
    return (AppRequestBuilder<TranscodeType>) super.e();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a(@NonNull b.b.a.g priority) {
    return (AppRequestBuilder<TranscodeType>) super.a(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestBuilder<TranscodeType> a(@DrawableRes int resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.a(resourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a(boolean diskCacheStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
  }

  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a(int width, int height) {
    return (AppRequestBuilder<TranscodeType>) super.a(width, height);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a(@NonNull b.b.a.o.g key) {
    return (AppRequestBuilder<TranscodeType>) super.a(key);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a(@NonNull b.b.a.o.h key, @NonNull Object value) {
    return (AppRequestBuilder<TranscodeType>) super.a(key, value);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a(@NonNull Class<?> resourceClass) {
    return (AppRequestBuilder<TranscodeType>) super.a(resourceClass);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a(@NonNull l transformation) {
    return (AppRequestBuilder<TranscodeType>) super.a(transformation);
  }

  /**
   * Goes through a_6, the same path as applyOptions.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> a(@NonNull b.b.a.s.a_2<?> o) {
    return (AppRequestBuilder<TranscodeType>) super.a_6(o);
  }

  /**
   * Same as a(b.b.a.s.a_2) and a_6, under a readable name.
   */
  @CheckResult
  @NonNull
  public AppRequestBuilder<TranscodeType> applyOptions(@NonNull b.b.a.s.a_2<?> o) {
    return (AppRequestBuilder<TranscodeType>) super.a_6(o);
  }
}
