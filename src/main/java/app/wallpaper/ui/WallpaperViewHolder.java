/*
 * Holder for one wallpaper tile in the grid. Its Factory inflates the more-wallpaper layout, finds
 * the preview image and wraps both in a CardImageBinding. bind then loads the wallpaper's
 * thumbnail into that image with Glide.
 */
package app.wallpaper.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.CardImageBinding;

import com.bumptech.glide.Glide;
import com.common.widgets.RatioImageView;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.data.model.wallpaper.Wallpaper;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    /**
     * One shared factory instance is used by the adapter to create every wallpaper holder.
     */
    public static final Factory factory = new Factory();
    public final CardImageBinding binding;

    public WallpaperViewHolder(CardImageBinding binding) {
        super(binding.cardRoot);
        this.binding = binding;
    }
    public final void bind(Wallpaper wallpaper) {
        // The placeholder colour is shown until the thumbnail is loaded; Glide binds the request
        // to the item view's context.
        Glide.with(this.itemView.getContext()).load(wallpaper.getThumbUrl()).placeholder(R.color.wallpaper_feed_placeholder).into(this.binding.ratioImage);
    }
    public static final class Factory {
        public final WallpaperViewHolder create(ViewGroup parent) {
            // The view is not attached to the parent here, because the RecyclerView attaches it
            // itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_wallpaper_item, parent, false);
            int id = R.id.previewIV;
            RatioImageView ratioImageView = (RatioImageView) ViewBindings.findChildViewById(inflate, id);
            if (ratioImageView != null) {
                // The root of the layout must be a CardView, or this cast throws.
                return new WallpaperViewHolder(new CardImageBinding((CardView) inflate, ratioImageView));
            }
            String resourceName = inflate.getResources().getResourceName(id);
            // A missing preview view fails at once with the resource name, rather than leaving a
            // holder without an image.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
