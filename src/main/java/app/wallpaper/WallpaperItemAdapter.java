/*
 * Lists wallpaper rows of several kinds from one items list. getItemViewType maps each item class
 * to a layout id, onCreateViewHolder builds the holder for that layout, and onBindViewHolder fills
 * it only when holder and item kinds agree. A preview row embeds a horizontal
 * WallpaperDetailAdapter with an author name and an unlock or apply action. Retry requests from
 * the preview holder go to retryCallback, and wallpaper cards get a MultiClickListener bound to
 * this adapter.
 */
package app.wallpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.common.widgets.HorizontalRecyclerView;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperKt;
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem;

import app.holder.LoadingHolder;
import app.holder.NativeAdHolder;
import app.holder.TitleHolder;
import app.holder.AdPlaceholderHolder;

import java.util.ArrayList;

import kotlin.Unit;

import app.ui.binding.RecommendListBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.wallpaper.ui.WallpaperViewHolder;
import app.ui.handlers.MultiClickListener;
import app.detail.ClickHandler;

public final class WallpaperItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives a clicked Wallpaper; this class only stores it.
     */
    public Function1<? super Wallpaper, Unit> wallpaperClickListener;
    /**
     * Rows in display order; no method here notifies the adapter when this list changes.
     */
    public final ArrayList<Item> items = new ArrayList<>();

    /**
     * Read at the moment a retry fires, so it can be set or replaced after holders exist; when it
     * is null, a retry does nothing.
     */
    public Function0<Unit> retryCallback;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder compares against the
     * same ids. The checks run in order, and any unmatched Item falls to the ad placeholder
     * layout.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        Item item = this.items.get(i);
        if (item instanceof WallpaperPreviewItem) {
            return R.layout.wallpaper_preivew_item;
        }
        if (item instanceof TitleItem) {
            return R.layout.title_item;
        }
        if (item instanceof NativeAdItem) {
            return R.layout.native_ad_item;
        }
        if (item instanceof LoadingItem) {
            return R.layout.loading_item;
        }
        if (item instanceof WallpaperItem) {
            return R.layout.more_wallpaper_item;
        }
        return R.layout.ad_placeholder_item;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Loading rows, ad placeholder rows and mismatched holder and item pairs get no binding.
        Item item = this.items.get(i);
        if (viewHolder instanceof WallpaperPreviewViewHolder) {
            WallpaperPreviewViewHolder wallpaperPreviewViewHolder = (WallpaperPreviewViewHolder) viewHolder;
            if (item instanceof WallpaperPreviewItem) {
                WallpaperPreviewItem wallpaperPreviewItem = (WallpaperPreviewItem) item;
                Context context = wallpaperPreviewViewHolder.binding.rootLayout.getContext();
                Wallpaper wallpaper = wallpaperPreviewItem.getWallpaper();
                // Each bind builds a new horizontal layout manager and a new detail adapter, so a
                // recycled preview row never keeps the previous wallpaper's pages.
                wallpaperPreviewViewHolder.binding.listView.setLayoutManager(new LinearLayoutManager(context, 0, false));
                wallpaperPreviewViewHolder.binding.listView.setAdapter(new WallpaperDetailAdapter(wallpaper));
                wallpaperPreviewViewHolder.binding.listView.setHasFixedSize(true);
                AppCompatTextView appCompatTextView = wallpaperPreviewViewHolder.binding.secondText;
                // With no wallpaper, the author line is blanked so a recycled row shows no old
                // name; otherwise the name gets an "@" prefix.
                if (wallpaper != null) {
                    appCompatTextView.setText('@' + wallpaper.getAuthor().getName());
                } else {
                    appCompatTextView.setText("");
                }
                // The action reads unlock when WallpaperKt.isLocked reports the wallpaper locked,
                // and apply otherwise.
                wallpaperPreviewViewHolder.binding.firstText.setText(context.getString(WallpaperKt.isLocked(wallpaper) ? R.string.unlock : R.string.apply));
                wallpaperPreviewViewHolder.binding.firstText.setOnClickListener(new ClickHandler(wallpaperPreviewViewHolder, 1));
            }
        } else if ((viewHolder instanceof NativeAdHolder) && (item instanceof NativeAdItem)) {
            ((NativeAdHolder) viewHolder).showAd(((NativeAdItem) item).getAd());
        } else if ((item instanceof WallpaperItem) && (viewHolder instanceof WallpaperViewHolder)) {
            ((WallpaperViewHolder) viewHolder).bind(((WallpaperItem) item).getWallpaper());
        } else if ((item instanceof TitleItem) && (viewHolder instanceof TitleHolder)) {
            ((TitleHolder) viewHolder).bind((TitleItem) item);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The preview layout is bound by hand. i1 tracks the id being checked so the exception
        // names the missing child, and the holder gets a RetryCallback tied to this adapter.
        if (i == R.layout.wallpaper_preivew_item) {
            RetryCallback onRetry = new RetryCallback();
            View view = android.support.v4.media.d_2.a(viewGroup, R.layout.wallpaper_preivew_item, viewGroup, false);
            int i1 = R.id.previewRV;
            HorizontalRecyclerView horizontalRecyclerView = (HorizontalRecyclerView) ViewBindings.findChildViewById(view, R.id.previewRV);
            if (horizontalRecyclerView != null) {
                i1 = R.id.tvAction;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAction);
                if (appCompatTextView != null) {
                    i1 = R.id.tvAuthorName;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAuthorName);
                    if (appCompatTextView2 != null) {
                        RecommendListBinding recommendListBinding = new RecommendListBinding((ConstraintLayout) view, horizontalRecyclerView, appCompatTextView, appCompatTextView2);
                        return new WallpaperPreviewViewHolder(recommendListBinding, onRetry);
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i1)));
        }
        if (i == R.layout.title_item) {
            return TitleHolder.factory.create(viewGroup);
        }
        // Wallpaper cards get their click listener once, at creation, not on each bind.
        if (i == R.layout.more_wallpaper_item) {
            WallpaperViewHolder wallpaperHolder = WallpaperViewHolder.factory.create(viewGroup);
            wallpaperHolder.itemView.setOnClickListener(new MultiClickListener(this, wallpaperHolder, 1));
            return wallpaperHolder;
        } else if (i == R.layout.loading_item) {
            return LoadingHolder.factory.create(viewGroup);
        } else {
            if (i == R.layout.native_ad_item) {
                return NativeAdHolder.factory.create(viewGroup);
            }
            return AdPlaceholderHolder.factory.create(viewGroup);
        }
    }

    public WallpaperItemAdapter() {
    }

    /**
     * When invoked, calls the adapter's current retryCallback if one is set, then returns Unit.
     */
    private final class RetryCallback extends Lambda implements Function0 {
        RetryCallback() {
            super(0);
        }

        @Override
        public final Object invoke() {
            Function0<Unit> callback = WallpaperItemAdapter.this.retryCallback;
            if (callback != null) {
                callback.invoke();
            }
            return Unit.INSTANCE;
        }
    }
}
