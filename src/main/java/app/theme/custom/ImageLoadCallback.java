/*
 * Glide request listener tied to a button row. When the image is ready it makes the row's button
 * layout visible; on failure it leaves the layout unchanged. Both methods return false, so Glide
 * still carries out its normal handling of the target.
 */
package app.theme.custom;

import com.bumptech.glide.load.engine.GlideException;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import android.view.View;

import androidx.annotation.Nullable;

public final class ImageLoadCallback implements com.bumptech.glide.request.RequestListener<Drawable> {

    public final ButtonItemViewHolder holder;

    public ImageLoadCallback(ButtonItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.layout.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
