/*
 * Narrows Glide's RequestBuilder so that every chained option returns GlideRequestBuilder, letting
 * callers keep using this type through a chain without casts. Each override delegates to the
 * superclass and casts the result, which holds because Glide's option methods return either the
 * same builder or a clone of it, and clone keeps the runtime class. GlideRequestManager creates
 * these builders in its as method. Apart from load(Drawable), which also turns off disk caching,
 * each method only passes its arguments through.
 */
package image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Used by GlideRequestManager.as; transcodeClass fixes what the request delivers, for example
     * Bitmap for asBitmap.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                               @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Copy constructor that carries another builder's model and options over to a new transcode
     * class; getDownloadOnlyRequest uses it to retarget to File.
     */
    public GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Generic model entry point; at compile time Java picks the typed overloads below for
     * Drawable, String, Uri and Integer arguments.
     */
    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        // A Drawable is already in memory, so nothing is written to or read from the disk cache
        // for it.
        return (GlideRequestBuilder<TranscodeType>) super.load(drawable).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        // Glide shows the thumbnail request's result until the full result arrives; passing null
        // removes a thumbnail set earlier.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(requestBuilder);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> optionalTransform(@NonNull Class resourceClass, @NonNull Transformation transformation) {
        // Being optional, the transformation is skipped for resource classes it cannot handle
        // instead of making the load fail.
        return (GlideRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Replaces every listener added earlier with this one; addListener below appends instead.
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The resource id is resolved against the builder's context.
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Appends to the listener list, so all listeners added this way are called.
        return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    protected final GlideRequestBuilder<File> getDownloadOnlyRequest() {
        // Works on a new builder typed to File with DOWNLOAD_ONLY_OPTIONS, so the result is the
        // cached file rather than a decoded image and this builder is left unchanged.
        return new GlideRequestBuilder<>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    @CheckResult
    public final GlideRequestBuilder<TranscodeType> d_4() {
        // Gives the same result as clone.
        return clone();
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> clone() {
        // Options set later on the copy do not affect this builder, and the reverse holds too.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy cacheStrategy) {
        // The strategy decides whether the source data, the transformed result, both or neither
        // are kept on disk.
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> dontAnimate() {
        // Removes any transition, so the result appears without a fade.
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> dontTransform() {
        // Clears transformations set earlier, including ones that came in through apply.
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // Shown when the load fails; a later error call replaces the earlier one.
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> error(@Nullable Drawable placeholder) {
        return (GlideRequestBuilder<TranscodeType>) super.error(placeholder);
    }

    @Override
    @NonNull
    public final GlideRequestBuilder<TranscodeType> lock() {
        // After lock, changing an option throws unless auto-clone is on; this method carries no
        // CheckResult because it returns the same builder.
        return (GlideRequestBuilder<TranscodeType>) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Fixes the target size in pixels instead of using the target view's measured size.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // Shown while the load is in progress; a later placeholder call replaces this one.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // Value type must match the Option's type parameter, so a Boolean option takes true or
        // false.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        // The signature becomes part of the cache key, so changing it makes Glide treat the same
        // model as a new cache entry.
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<android.graphics.Bitmap>... transformations) {
        // Combines all the given transformations into one, applied in order.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<android.graphics.Bitmap> transformation) {
        // Single-transformation form; it replaces transformations set earlier rather than adding
        // to them.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }
}
