/*
 * Glide RequestManager that makes sure its builders are GlideRequestBuilder instances and its
 * default options are GlideRequestOptions. The typed overrides only narrow what the superclass
 * returns, and as is where the subclass builder is actually created.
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
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // A plain RequestOptions is copied into a new GlideRequestOptions so the stored defaults
        // keep the subclass; an instance already of that type is stored as it is.
        super.setRequestOptions(!(requestOptions instanceof GlideRequestOptions) ?
                new GlideRequestOptions().applyRequestOptions(requestOptions) : requestOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public final RequestBuilder as(@NonNull Class resourceClass) {
        // Glide's asBitmap, asDrawable and load overloads all create their builder through as,
        // which is why the casts to GlideRequestBuilder below succeed.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    @NonNull
    @CheckResult
    public final RequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public final RequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public final RequestBuilder load(@Nullable Drawable resourceDrawable) {
        return (GlideRequestBuilder) super.load(resourceDrawable);
    }

    @Override
    @NonNull
    @CheckResult
    public final RequestBuilder load(@Nullable Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    @NonNull
    @CheckResult
    public final RequestBuilder load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public final RequestBuilder load(@Nullable String string) {
        // Same as asDrawable().load(string), so the result is typed to Drawable.
        return (GlideRequestBuilder) super.load(string);
    }
}
