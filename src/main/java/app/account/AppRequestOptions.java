package app.account;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import b.b.a.o.o.k;
import b.b.a.o.q.c.l;

/**
 * Overrides only narrow the return type so chained calls keep AppRequestOptions; all but b()
 * delegate to the superclass.
 */
public final class AppRequestOptions extends b.b.a.s.e implements Cloneable {

  /**
   * No state of its own; every setting lives in the superclass.
   */
  public AppRequestOptions() {}

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions b(boolean skip) {
    return (AppRequestOptions) super.b(skip);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions c() {
    return (AppRequestOptions) super.c();
  }

  @Override
  @CheckResult
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions d() {
    return (AppRequestOptions) super.d();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions e() {
    return (AppRequestOptions) super.e();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions a(@NonNull k strategy) {
    return (AppRequestOptions) super.a(strategy);
  }

  /**
   * Unlike the other overrides, this sets t directly and returns this instead of delegating.
   */
  @NonNull
  @Override
  public AppRequestOptions b() {
    t = true;
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions a(@NonNull b.b.a.g priority) {
    return (AppRequestOptions) super.a(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions a(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.a(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions a(boolean diskCacheStrategy) {
    return (AppRequestOptions) super.a(diskCacheStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions a(int width, int height) {
    return (AppRequestOptions) super.a(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions a(@NonNull b.b.a.o.g key) {
    return (AppRequestOptions) super.a(key);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions a(@NonNull b.b.a.o.h key, @NonNull Object value) {
    return (AppRequestOptions) super.a(key, value);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions a(@NonNull Class<?> resourceClass) {
    return (AppRequestOptions) super.a(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions a(@NonNull l transformation) {
    return (AppRequestOptions) super.a(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions a(@NonNull b.b.a.s.a_2<?> o) {
    return (AppRequestOptions) super.a(o);
  }

  @NonNull
  @Override
  public AppRequestOptions a() {
    return (AppRequestOptions) super.a();
  }
}
