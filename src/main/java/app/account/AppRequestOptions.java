/*
 * Request options type used as the app's Glide defaults and as input to AppRequestBuilder.apply;
 * AppRequestManager wraps any plain RequestOptions in it. Setters change this object and return
 * it, or return a changed copy once autoClone is on, and a copy keeps this class, so each cast
 * holds. lock fixes a finished set of options so that it can be shared.
 */
package app.account;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Overrides only narrow the return type so chained calls keep AppRequestOptions; all delegate to
 * the superclass.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

  /**
   * Starts from the superclass defaults; callers then fill it through the setters or through
   * apply.
   */
  public AppRequestOptions() {}

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions skipMemoryCache(boolean skip) {
    return (AppRequestOptions) super.skipMemoryCache(skip);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  /**
   * Gives a separate copy that can be changed without touching this one, for example to vary
   * shared defaults.
   */
  @Override
  @CheckResult
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.diskCacheStrategy(strategy);
  }

  /**
   * After locking, Glide rejects further changes to this object; change a clone instead.
   */
  @NonNull
  @Override
  public AppRequestOptions lock() {
    return (AppRequestOptions) super.lock();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions priority(@NonNull Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions placeholder(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.placeholder(resourceId);
  }

  /**
   * With true, a cache miss ends in a failed load rather than a fetch from the source.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions onlyRetrieveFromCache(boolean flag) {
    return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  /**
   * Sizes are in pixels and replace the size measured from the target.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  /**
   * The key is mixed into the cache key, so a new key stops earlier cached results from matching.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions signature(@NonNull Key key) {
    return (AppRequestOptions) super.signature(key);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> AppRequestOptions set(@NonNull Option<Y> key, @NonNull Y value) {
    return (AppRequestOptions) super.set(key, value);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  /**
   * Copies every option set in o onto this object; values from o take precedence.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
    return (AppRequestOptions) super.apply(o);
  }

  /**
   * Once enabled, later setters work on a clone instead of changing this object, which lets locked
   * shared options be extended.
   */
  @NonNull
  @Override
  public AppRequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }
}
