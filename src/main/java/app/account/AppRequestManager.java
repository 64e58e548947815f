/*
 * Glide request manager that hands out AppRequestBuilder instances and keeps its default options
 * as AppRequestOptions. as() is the factory behind the other entry points: asBitmap and asDrawable
 * reach it through the superclass, and load(String) chains asDrawable into the builder's own load.
 */
package app.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

  public AppRequestManager(
      @NonNull Glide glide,
      @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @CheckResult
  @NonNull
  @Override
  public <T> AppRequestBuilder<T> as(@NonNull Class<T> bClass) {
    // Every builder is an AppRequestBuilder, which keeps the casts in asBitmap(), asDrawable()
    // and load(String) valid.
    return new AppRequestBuilder<>(glide, this, bClass, context);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Bitmap> asBitmap() {
    // The superclass builds this through as(Bitmap.class), which returns an AppRequestBuilder, so
    // the cast succeeds.
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }

  /**
   * Runs under the manager's lock, so defaults are not swapped while another thread reads them.
   */
  @Override
  protected synchronized void setRequestOptions(@NonNull RequestOptions toApply) {
    if (toApply instanceof AppRequestOptions) {
      super.setRequestOptions(toApply);
    } else {
      // A plain RequestOptions is copied option by option onto a fresh AppRequestOptions, so the
      // stored defaults always have the app type; an AppRequestOptions passes through as given.
      super.setRequestOptions(new AppRequestOptions().apply(toApply));
    }
  }

  /**
   * Shortcut for asDrawable() followed by load(String).
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<Drawable> load(@Nullable String string) {
    return asDrawable().load(string);
  }
}
