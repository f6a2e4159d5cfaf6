/*
 * Glide request listener that changes nothing: returning false from both callbacks lets Glide
 * continue as if no listener were set. The target receives the loaded image, or the request's
 * normal failure handling runs.
 */
package themecard;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class DrawableLoadListener implements RequestListener<Drawable> {
        @Override
        public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }
