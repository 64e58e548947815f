/*
 * Glide request builder used across the app, created by AppRequestManager.as for a chosen result
 * type. Each fluent call returns the same builder type, so a chain such as
 * load(url).placeholder(id).override(w, h) never falls back to a plain RequestBuilder. The casts
 * hold because the superclass setters return this builder or a copy made by clone, and a copy
 * keeps the runtime class. These calls change this builder's own options, so a builder shared
 * between requests should be cloned before it is changed.
 */
package app.account;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Overrides narrow return types to AppRequestBuilder so chains keep this type; each delegates to
 * the superclass and casts.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * bClass is the type the load is transcoded to, for example Drawable or Bitmap, and it fixes
   * TranscodeType.
   */
  public AppRequestBuilder(
      @NonNull Glide glide,
      @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> bClass,
      @NonNull Context context) {
    super(glide, requestManager, bClass, context);
  }

  /**
   * A null listener is ignored; otherwise it is appended to the listeners, so repeated calls add
   * more listeners rather than replacing one.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
  }

  /**
   * Unlike the Object and String overloads, this also turns off the disk cache after storing the
   * model.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.load(drawable);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> load(@Nullable Object o) {
    // Any object is stored as the model as is, with no options applied.
    return (AppRequestBuilder<TranscodeType>) super.load(o);
  }

  /**
   * The string is stored as the model and is resolved when the request runs, not here.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> load(@Nullable String s) {
    return (AppRequestBuilder<TranscodeType>) super.load(s);
  }

  /**
   * Picks what is written to and read from the disk cache; DiskCacheStrategy.NONE, for example,
   * turns off both.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  /**
   * Passing true makes the request bypass the in-memory cache, both for lookup and for storing the
   * result.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
    return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
  }

  /**
   * The optional crops are applied only to resource types that have a matching transformation and
   * are skipped for the rest.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> optionalFitCenter() {
    return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterInside() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  /**
   * Sets the order in which pending loads are started relative to others; it does not cancel
   * anything.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.priority(priority);
  }

  /**
   * The resource id is shown while the load is in progress.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.placeholder(resourceId);
  }

  /**
   * With true, a load that misses every cache fails rather than fetching the source.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    return (AppRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
  }

  /**
   * Gives an independent builder, so one base chain can branch into several requests without them
   * sharing changes.
   */
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  /**
   * Width and height are target sizes in pixels that replace the size measured from the target
   * view.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> override(int width, int height) {
    return (AppRequestBuilder<TranscodeType>) super.override(width, height);
  }

  /**
   * The key becomes part of the cache key, so changing it makes earlier cached results miss.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> signature(@NonNull Key key) {
    return (AppRequestBuilder<TranscodeType>) super.signature(key);
  }

  /**
   * Stores a typed decoder option; a later call with the same key replaces the value.
   */
  @CheckResult
  @NonNull
  @Override
  public <Y> AppRequestBuilder<TranscodeType> set(@NonNull Option<Y> key, @NonNull Y value) {
    return (AppRequestBuilder<TranscodeType>) super.set(key, value);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  /**
   * Merges o into this builder; any value set in o overrides the one already held here.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> o) {
    return (AppRequestBuilder<TranscodeType>) super.apply(o);
  }
}
