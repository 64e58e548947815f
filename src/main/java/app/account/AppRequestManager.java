package app.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.b.a.k;
import b.b.a.p.m;

/**
 * Makes every builder and option set it hands out the App subclasses.
 */
public class AppRequestManager extends b.b.a.k {

  public AppRequestManager(
      @NonNull b.b.a.c_2 glide,
      @NonNull b.b.a.p.h lifecycle,
      @NonNull m treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @CheckResult
  @NonNull
  @Override
  public <T> b.b.a.j<T> a(@NonNull Class<T> bClass) {
    // Every builder is an AppRequestBuilder, which keeps the casts in b(), c() and a(String)
    // valid.
    return new AppRequestBuilder<>(a, this, bClass, b_4);
  }

  @CheckResult
  @NonNull
  @Override
  public b.b.a.j<Bitmap> b() {
    return (AppRequestBuilder<Bitmap>)
        a(Bitmap.class).a_6(k.l);
  }

  @CheckResult
  @NonNull
  @Override
  public b.b.a.j<Drawable> c() {
    return (AppRequestBuilder<Drawable>) super.c();
  }

  @Override
  public void a(@NonNull b.b.a.s.e toApply) {
    // The superclass only ever receives an AppRequestOptions; other options are first applied onto
    // a new one.
    if (toApply instanceof AppRequestOptions) {
      super.a(toApply);
    } else {
      super.a(new AppRequestOptions().a(toApply));
    }
  }

  /**
   * Shortcut for c() followed by a(String).
   */
  @CheckResult
  @NonNull
  public AppRequestBuilder<Drawable> a(@Nullable String string) {
    return (AppRequestBuilder<Drawable>) c().a(string);
  }
}
