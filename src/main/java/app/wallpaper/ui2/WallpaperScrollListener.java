/*
 * Scroll listener for the result page's wallpaper grid. When scrolling stops, it walks the fully
 * visible positions and replaces each AdPlaceholderItem with a NativeAdItem built from the
 * "native2" ad, then calls the ad registry's showOid for "native2". While scrolling near the end
 * of the list it posts a DispatchRunnable to the recycler view and makes the same showOid call.
 * Both paths act only for a GridLayoutManager, though the idle path calls showOid for any layout.
 */
package app.wallpaper.ui2;

import android.util.Log;
import android.view.View;

import androidx.camera.core.DispatchRunnable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.AdPlaceholderItem;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.ui.result.WallpaperResultActivity;

import ad.cache.Ad;
import ad.cache.ViewAd;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;

import app.ui.binding.ListPanelBinding;

import debug.AdDebugConfig;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperScrollListener extends RecyclerView.OnScrollListener {
    public final WallpaperResultActivity activity;

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Nothing is done once the activity is finishing.
        if (!this.activity.isFinishing()) {
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs only after scrolling stops.
            if (newState == 0) {
                WallpaperResultActivity activity = this.activity;
                // Uses the activity's bound recycler view rather than the callback parameter.
                RecyclerView.LayoutManager layoutManager = ((ListPanelBinding) activity.getBinding()).recyclerView.getLayoutManager();

                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gm = (GridLayoutManager) layoutManager;
                    // Only fully visible positions count; a partly visible placeholder waits for a
                    // later idle state.
                    int first = gm.findFirstCompletelyVisibleItemPosition();
                    int last = gm.findLastCompletelyVisibleItemPosition();
                    // When nothing is fully visible both are -1; the loop then runs once at -1,
                    // where getOrNull returns null and nothing is replaced.
                    if (first <= last) {
                        while (true) {
                            // getOrNull returns null outside the list, so positions past the data
                            // are skipped.
                            Item listItem = (Item) CollectionsKt.getOrNull(activity.items, first);
                            if (listItem instanceof AdPlaceholderItem) {
                                // A new ad is requested for each placeholder found.
                                AdWrapper wrapper = AdLoaderRegistry.instance.findConfig("native2");

                                Ad ad = wrapper != null ? wrapper.getAd() : null;
                                ViewAd cast = null;

                                // An ad that is not a ViewAd is left unused, with a warning only
                                // in debug builds.
                                if (ad != null) {
                                    if (ad instanceof ViewAd)
                                        cast = (ViewAd) ad;
                                    else if (AdDebugConfig.enabled)
                                        Log.w(AdDebugConfig.tag, "ads from native2 should be shown with show()");
                                }

                                // With no usable view ad the scan stops, leaving any later
                                // placeholders for a later idle state.
                                if (cast == null)
                                    break;

                                NativeAdItem item = new NativeAdItem(cast);

                                // Replaced in place, so positions stay the same and the span
                                // lookup now sees a full-row native ad item.
                                activity.items.set(first, item);
                                RecyclerView.Adapter adapter = activity.wallpaperAdapter;
                                if (adapter == null) {
                                    // Kotlin lateinit access: an unset adapter throws
                                    // UninitializedPropertyAccessException, so the throw null is
                                    // never reached.
                                    Intrinsics.throwUninitializedPropertyAccessException("wallpaperAdapter");
                                    throw null;
                                }

                                // Rebinds only the changed cell instead of the whole grid.
                                adapter.notifyItemChanged(first);
                            }
                            // The range is inclusive of the last fully visible position.
                            if (first == last)
                                break;
                            ++first;
                        }
                    }
                }

                WallpaperResultActivity resultActivity = this.activity;
                Intrinsics.checkNotNullParameter(resultActivity, "activity");
                // Runs on every idle state, whether or not any placeholder was replaced.
                AdLoaderRegistry.instance.showOid(resultActivity, "native2", null);
            }

        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Layouts other than a grid are ignored.
        if (!(layoutManager instanceof GridLayoutManager))
            return;

        GridLayoutManager gm = (GridLayoutManager) layoutManager;
        // Fires when two rows' worth of spans, the child count and the last visible position reach
        // the item count; example: span 2, 8 children and last visible 20 give 4+8+20=32, firing
        // with 32 or fewer items.
        if (gm.getSpanCount() * 2 + (gm.getChildCount() + gm.findLastVisibleItemPosition()) >= gm.getItemCount()) {
            View recycler = ((ListPanelBinding) this.activity.getBinding()).recyclerView;
            // Posting defers the runnable until after this scroll callback returns; it can be
            // posted on every scroll event while the condition holds.
            DispatchRunnable runnable = new DispatchRunnable(this.activity, 11);

            recycler.post(runnable);

            WallpaperResultActivity resultActivity = this.activity;
            Intrinsics.checkNotNullParameter(resultActivity, "activity");
            AdLoaderRegistry.instance.showOid(resultActivity, "native2", null);
        }

    }

    public WallpaperScrollListener(WallpaperResultActivity activity) {
        super();
        this.activity = activity;
    }
}
