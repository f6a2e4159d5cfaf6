/*
 * Narrows Glide's RequestOptions so each chained option returns GlideRequestOptions, letting
 * option chains keep this type without casts. Every override delegates to the superclass and casts
 * the result, which holds because the base methods return this instance or a clone of it, and
 * clone keeps the runtime class. GlideRequestManager uses applyRequestOptions to turn plain
 * RequestOptions into this type before storing them as defaults.
 */
package image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Merges the other options into this instance; settings present in the argument replace
        // those set here.
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions applyRequestOptions(@NonNull BaseRequestOptions<?> requestOptions) {
        // Does the same as apply but is not an override; GlideRequestManager.setRequestOptions
        // calls it on a new instance to copy plain options into this type.
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    @NonNull
    public final GlideRequestOptions autoClone() {
        // Locks the options but lets later changes make a modified copy instead of throwing.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions centerCrop() {
        // Scales the image to fill the requested size and crops whatever overflows.
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    public final GlideRequestOptions clone() {
        // The copy is unlocked, so it can be changed even when this instance is locked.
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    public final GlideRequestOptions d_4() {
        // Gives the same result as clone.
        return clone();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy cacheStrategy) {
        // The strategy decides whether the source data, the transformed result, both or neither
        // are kept on disk.
        return (GlideRequestOptions) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions dontTransform() {
        // Clears transformations set earlier, including ones that came in through apply.
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions error(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions fitCenter() {
        // Scales the image to fit inside the requested size while keeping its aspect ratio,
        // without cropping.
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions format(@NonNull DecodeFormat decodeFormat) {
        // Chooses the bitmap config; PREFER_RGB_565, for example, uses two bytes per pixel instead
        // of four when alpha is not needed.
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    @Override
    @NonNull
    public final GlideRequestOptions lock() {
        // After lock, changing an option throws unless autoClone was used.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions override(int width, int height) {
        // Fixes the target size in pixels instead of using the target view's measured size.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Value type must match the Option's type parameter, so a Boolean option takes true or
        // false.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions signature(@NonNull Key signature) {
        // The signature becomes part of the cache key, so changing it makes Glide treat the same
        // model as a new cache entry.
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        // True bypasses the memory cache for this load; the disk cache is not affected.
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated multi-transformation form; transform with several arguments does the same
        // thing.
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions circleCrop() {
        // Crops the image to a circle that fits the requested size.
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Replaces any transformation set earlier with this single one.
        return (GlideRequestOptions) super.transform(transformation);
    }
}
