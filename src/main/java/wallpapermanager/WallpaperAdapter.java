/*
 * Shows a grid of wallpaper cards from a mutable list. onCreateViewHolder inflates each card,
 * checks its required child views and attaches a WallpaperDeleteHandler for this adapter.
 * onBindViewHolder loads the thumbnail with Glide, shows or hides the delete icon from the item's
 * flag, and sets click listeners. getItemCount reads the list directly, so changes to items appear
 * only after the usual RecyclerView notify calls.
 */
package wallpapermanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.CardPreviewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.common.widgets.RatioImageView;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperManagerItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.keyboard.module.ActionClickListener;

public class WallpaperAdapter extends RecyclerView.Adapter {
    /**
     * Public and never copied. Callers change this list in place.
     */
    public final ArrayList<WallpaperManagerItem> items = new ArrayList<>();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(wallpaperViewHolder, "holder");
        WallpaperManagerItem element = this.items.get(position);
        Intrinsics.checkNotNullParameter(element, "item");
        Wallpaper wallpaper = element.getWallpaper();
        ((RequestBuilder) Glide.with(wallpaperViewHolder.itemView.getContext()).load(wallpaper.getThumbUrl()).placeholder(R.color.wallpaper_feed_placeholder)).into(wallpaperViewHolder.binding.ratioImage);
        View imageView = wallpaperViewHolder.binding.imageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivDelete");
        // GONE, unlike INVISIBLE, also frees the icon's space in the card.
        imageView.setVisibility(element.getHasDelete() ? View.VISIBLE : View.GONE);
        // Listeners are made again on every bind, so a recycled holder acts on the item now at
        // this position, not on the one it showed before.
        wallpaperViewHolder.binding.imageView.setOnClickListener(new app.theme.panel.ActionClickListener(wallpaperViewHolder, wallpaper, 1));
        wallpaperViewHolder.itemView.setOnClickListener(new ActionClickListener(this, element, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        WallpaperViewHolder.Companion companion = WallpaperViewHolder.companion;
        WallpaperDeleteHandler wallpaperDeleteHandler = new WallpaperDeleteHandler(this);
        View view = android.support.v4.media.d_2.a(viewGroup, R.layout.manager_wallpaper_item, viewGroup, false);
        int missingId = R.id.ivDelete;
        // Required children are checked in order, and missingId follows the one being checked. The
        // exception therefore names the first missing view: ivDelete, then previewIV.
        AppCompatImageView deleteView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivDelete);
        if (deleteView != null) {
            missingId = R.id.previewIV;
            RatioImageView previewView = (RatioImageView) ViewBindings.findChildViewById(view, R.id.previewIV);
            if (previewView != null) {
                // The inflated root is cast to CardView and becomes the holder's itemView.
                CardPreviewBinding cardPreviewBinding = new CardPreviewBinding((CardView) view, deleteView, previewView);
                return new WallpaperViewHolder(cardPreviewBinding, wallpaperDeleteHandler);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
