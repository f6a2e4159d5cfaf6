package image.glide;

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
    public final BaseRequestOptions apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions applyRequestOptions(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    @NonNull
    public final BaseRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @CheckResult
    public final Object clone() throws CloneNotSupportedException {
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    @CheckResult
    public final BaseRequestOptions d_4() {
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions decode(@NonNull Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy cacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions g() {
        return (GlideRequestOptions) super.g();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions h() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions k(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.k(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions l(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.l(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions m() {
        return (GlideRequestOptions) super.m();
    }

    // The requested format is ignored; decoding always uses ARGB_8888.
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions format(@NonNull DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.format(DecodeFormat.PREFER_ARGB_8888);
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
        return (GlideRequestOptions) super.q();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions r() {
        return (GlideRequestOptions) super.r();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions s() {
        return (GlideRequestOptions) super.s();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions x(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.x(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions y(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.y(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions z() {
        return (GlideRequestOptions) super.z();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions signature(@NonNull Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions D(boolean skip) {
        return (GlideRequestOptions) super.D(skip);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final BaseRequestOptions J(@NonNull Transformation... transformations) {
        return (GlideRequestOptions) super.J(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions K() {
        return (GlideRequestOptions) super.K();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions transform(@NonNull Transformation transformation) {
        return (GlideRequestOptions) transform(transformation, true);
    }
}
