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

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {

    public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                               @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder(@NonNull Class transcodeClass, @NonNull RequestBuilder other) {
        super(transcodeClass, other);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable Object model) {
        return (GlideRequestBuilder) loadGeneric(model);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) loadGeneric(drawable).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable String string) {
        return (GlideRequestBuilder) loadGeneric(string);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable Uri uri) {
        return (GlideRequestBuilder) loadGeneric(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder e0(@Nullable RequestBuilder requestBuilder) {
        return (GlideRequestBuilder) super.e0(requestBuilder);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions optionalTransform(@NonNull Class resourceClass, @NonNull Transformation transformation) {
        return (GlideRequestBuilder) transform(resourceClass, transformation, false);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder transition(@NonNull TransitionOptions transitionOptions) {
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder U(@Nullable RequestListener requestListener) {
        return (GlideRequestBuilder) super.U(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder L(@Nullable RequestListener requestListener) {
        return (GlideRequestBuilder) super.L(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder P() {
        return new GlideRequestBuilder<>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    @CheckResult
    public final BaseRequestOptions d_4() {
        return clone();
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions decode(@NonNull Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy cacheStrategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions h() {
        return (GlideRequestBuilder) super.h();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions k(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.k(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions l(@Nullable Drawable placeholder) {
        return (GlideRequestBuilder) super.l(placeholder);
    }

    @Override
    @NonNull
    public final BaseRequestOptions p() {
        this.t = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions r() {
        return (GlideRequestBuilder) super.r();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions s() {
        return (GlideRequestBuilder) super.s();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions x(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.x(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions y(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.y(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions z() {
        return (GlideRequestBuilder) super.z();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions signature(@NonNull Key signature) {
        return (GlideRequestBuilder) super.signature(signature);
    }

    // The argument is ignored; true is always passed on.
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions D(boolean skip) {
        return (GlideRequestBuilder) super.D(true);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions I(@NonNull Transformation[] transformations) {
        return (GlideRequestBuilder) super.I(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions K() {
        return (GlideRequestBuilder) super.K();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions transform(@NonNull Transformation transformation) {
        return (GlideRequestBuilder) transform(transformation, true);
    }
}
