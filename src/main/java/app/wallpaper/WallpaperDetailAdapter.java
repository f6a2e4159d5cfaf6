/*
 * Feeds a fixed three-page horizontal preview of one wallpaper. Each page loads the wallpaper into
 * rightImage and a scene drawable into leftImage, and the theme's default wallpaper is used when
 * no wallpaper is given.
 */
package app.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.data.model.wallpaper.Wallpaper;

import config.ThemeConfig;

import app.ui.binding.IconPairBinding;

public final class WallpaperDetailAdapter extends RecyclerView.Adapter<WallpaperDetailAdapter.DetailViewHolder> {
    /**
     * May be null, in which case onBindViewHolder shows the default wallpaper.
     */
    public final Wallpaper wallpaper;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return 3;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(DetailViewHolder detailViewHolder, int i) {
        // Position 1 picks the desktop scene and position 2 the lockscreen scene; position 0, like
        // any other, passes 0 as the scene resource.
        int i2;
        if (i != 1) {
            if (i != 2) {
                i2 = 0;
            } else {
                i2 = R.drawable.preview_lockscreen;
            }
        } else {
            i2 = R.drawable.preview_desktop;
        }
        Wallpaper wallpaper2 = this.wallpaper;
        Context context = detailViewHolder.itemView.getContext();
        if (wallpaper2 != null) {
            // The thumbnail request shows the small image while the full one loads, the
            // placeholder covers the time before either arrives, and dontAnimate skips the
            // transition.
            String imageUrl = wallpaper2.getContent().getImageUrl();
            ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                    .load(imageUrl)
                            .thumbnail(Glide.with(context).load(wallpaper2.getThumbUrl()))
                            .placeholder(R.drawable.promotion_keyboard_placeholder))
                            .dontAnimate()).into(detailViewHolder.binding.rightImage);
        } else {
            Glide.with(context).load(ThemeConfig.getDefaultWallpaper(context.getResources())).into(detailViewHolder.binding.rightImage);
        }
        Glide.with(context).load(i2).into(detailViewHolder.binding.leftImage);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public DetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wallpaper_detail_item, viewGroup, false);
        // i2 always holds the id being checked, so the exception names the first view missing from
        // wallpaper_detail_item.
        int i2 = R.id.sceneIV;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.sceneIV);
        if (appCompatImageView != null) {
            i2 = R.id.wallpaperIV;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.wallpaperIV);
            if (appCompatImageView2 != null) {
                IconPairBinding iconPairBinding = new IconPairBinding((FrameLayout) inflate, appCompatImageView, appCompatImageView2);
                return new DetailViewHolder(iconPairBinding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    public static final class DetailViewHolder extends RecyclerView.ViewHolder {
        public final IconPairBinding binding;

        public DetailViewHolder(IconPairBinding iconPairBinding) {
            super(iconPairBinding.rootFrame);
            this.binding = iconPairBinding;
        }
    }

    public WallpaperDetailAdapter(Wallpaper wallpaper2) {
        this.wallpaper = wallpaper2;
    }
}
