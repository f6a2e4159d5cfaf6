/*
 * Shows a mixed list of titles, wallpapers, native ads, loading rows, apply-success rows and ad
 * placeholders in a RecyclerView. getItemViewType maps each item's class to a layout id,
 * onCreateViewHolder turns that id back into the matching holder, and onBindViewHolder fills the
 * holder only when both the item and the holder have the expected types. The list is shared with
 * the owner, which changes it and then calls the notify methods. Wallpaper clicks go through
 * ClickAction to openDetail, which subclasses override.
 */
package app.wallpaper.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.local.ClickAction;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.data.model.ApplySucceedItem;
import com.bralerix.data.model.InternalWallpaperItem;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.data.model.wallpaper.Wallpaper;

import viewholder.ApplySucceedViewHolder;
import app.holder.ThemeConstants;
import app.holder.LoadingHolder;
import app.holder.NativeAdHolder;
import app.holder.AdPlaceholderHolder;
import app.holder.TitleHolder;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Item> items;

    public WallpaperAdapter(List<? extends Item> items) {
        // The list is stored as given, so later changes the owner makes to it show up here.
        this.items = (List<Item>) items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The checks run in order and the first match wins, so InternalWallpaperItem must come
        // before WallpaperItem. Any other class, such as an ad placeholder, falls through to the
        // placeholder layout.
        Item item = items.get(position);
        if (item instanceof TitleItem) {
            return R.layout.title_item;
        } else if (item instanceof InternalWallpaperItem) {
            return R.layout.internal_wallpaper_item;
        } else if (item instanceof WallpaperItem) {
            return R.layout.more_wallpaper_item;
        } else if (item instanceof NativeAdItem) {
            return R.layout.native_ad_item;
        } else if (item instanceof LoadingItem) {
            return R.layout.loading_item;
        } else if (item instanceof ApplySucceedItem) {
            return R.layout.apply_succeed_item;
        } else {
            return R.layout.ad_placeholder_item;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View types are layout ids, so every id returned by getItemViewType needs a case here;
        // unknown ids get a placeholder holder.
        switch (viewType) {
            case R.layout.title_item:
                viewHolder = TitleHolder.factory.create(parent);
                break;
            case R.layout.internal_wallpaper_item:
                viewHolder = ThemeConstants.companion.create(parent);
                break;
            case R.layout.more_wallpaper_item:
                viewHolder = WallpaperViewHolder.factory.create(parent);
                // Only more-wallpaper rows get a click listener; ClickAction receives this
                // adapter, the holder and the value 1.
                viewHolder.itemView.setOnClickListener(new ClickAction(this, viewHolder,1));
                break;
            case R.layout.native_ad_item:
                viewHolder = NativeAdHolder.factory.create(parent);
                break;
            case R.layout.loading_item:
                viewHolder = LoadingHolder.factory.create(parent);
                break;
            case R.layout.apply_succeed_item:
                viewHolder = ApplySucceedViewHolder.factory.create(parent);
                break;
            default:
                viewHolder = AdPlaceholderHolder.factory.create(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        // Items with no bind branch, such as internal wallpapers, loading rows and placeholders,
        // show only what their holder creates. A type mismatch is skipped silently.
        if (item instanceof TitleItem && holder instanceof TitleHolder) {
            ((TitleHolder) holder).bind((TitleItem) item);
        } else if (item instanceof WallpaperItem && holder instanceof WallpaperViewHolder) {
            ((WallpaperViewHolder) holder).bind(((WallpaperItem) item).getWallpaper());
        } else if (holder instanceof NativeAdHolder && item instanceof NativeAdItem) {
            ((NativeAdHolder) holder).showAd(((NativeAdItem) item).getAd());
        } else if (holder instanceof ApplySucceedViewHolder && item instanceof ApplySucceedItem) {
            ((ApplySucceedViewHolder) holder).bind((ApplySucceedItem) item);
        }
    }

    /**
     * In this class, throw null raises a NullPointerException when it is called.
     */
    public void openDetail(Wallpaper wallpaper) {
        // Not supported by the base adapter; subclasses provide it.
        throw null;
    }
}
