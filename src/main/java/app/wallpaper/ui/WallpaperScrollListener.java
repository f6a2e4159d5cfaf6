/*
 * Drives ads and paging for the wallpaper grid. When scrolling stops, it walks the fully visible
 * positions and replaces each ad placeholder with a native ad taken from the "native" ad config,
 * then asks the ad registry to show for "native". While scrolling near the end of the list, it
 * posts a p_2 task built from the fragment and 8 to the recycler view and makes the same show
 * request. It changes the fragment's items list in place and notifies the fragment's
 * wallpaperAdapter of each replaced row.
 */
package app.wallpaper.ui;

import android.util.Log;

import androidx.camera.core.impl.p_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.cache.Ad;
import ad.cache.ViewAd;
import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;

import com.bralerix.data.model.AdPlaceholderItem;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.NativeAdItem;

import debug.AdDebugConfig;

import kotlin.collections.CollectionsKt;

public final class WallpaperScrollListener extends RecyclerView.OnScrollListener {
    public final WallpaperFragment fragment;

    public WallpaperScrollListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Once the fragment has left its activity, its binding and activity cannot be used.
        if (!fragment.isAdded()) return;

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager layoutManager1 = (GridLayoutManager) layoutManager;
                // Both positions are NO_POSITION (-1) when no item is fully visible; the loop
                // below then reads a null item at -1 and stops.
                int findFirstCompletelyVisibleItemPosition = layoutManager1.findFirstCompletelyVisibleItemPosition();
                int findLastCompletelyVisibleItemPosition = layoutManager1.findLastCompletelyVisibleItemPosition();

                // Replace fully visible ad placeholders with loaded native ads.
                if (findFirstCompletelyVisibleItemPosition <= findLastCompletelyVisibleItemPosition) {
                    while (true) {
                        // getOrNull returns null instead of throwing, so a position outside the
                        // list simply does not match.
                        Item item = (Item) CollectionsKt.getOrNull(fragment.items, findFirstCompletelyVisibleItemPosition);
                        if (item instanceof AdPlaceholderItem) {
                            AdWrapper placeholderAdWrapper = AdLoaderRegistry.instance.findConfig("native");
                            Ad cachedAd = placeholderAdWrapper != null ? placeholderAdWrapper.getAd() : null;
                            ViewAd ad;
                            if (cachedAd != null) {
                                // Only ads that provide their own view can be placed in a grid
                                // row; any other kind is dropped.
                                if (cachedAd instanceof ViewAd) {
                                    ad = (ViewAd) cachedAd;
                                } else {
                                    if (AdDebugConfig.enabled) {
                                        Log.w(AdDebugConfig.tag, "ads from native should be shown with show()");
                                    }
                                    ad = null;
                                }
                            } else {
                                ad = null;
                            }

                            // The first placeholder that cannot be filled ends the whole scan, and
                            // later placeholders wait for the next idle state.
                            if (ad == null) {
                                break;
                            }
                            // The new NativeAdItem maps to the native ad layout, so
                            // notifyItemChanged makes the row be recreated and bound with the ad.
                            fragment.items.set(findFirstCompletelyVisibleItemPosition, new NativeAdItem(ad));
                            fragment.wallpaperAdapter.notifyItemChanged(findFirstCompletelyVisibleItemPosition);
                        }
                        if (findFirstCompletelyVisibleItemPosition == findLastCompletelyVisibleItemPosition) {
                            break;
                        }
                        findFirstCompletelyVisibleItemPosition++;
                    }
                }
            }
            // This request is made on every idle state, even when the layout manager is not a
            // grid.
            AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
            FragmentActivity requireActivity = fragment.requireActivity();
            adLoaderRegistry.showOid(requireActivity, "native", null);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Near-end test: child count plus last visible position plus two rows of spans must
            // reach the item count. With 6 children, last visible 20 and 3 spans, 6 + 20 + 6 = 32
            // is at least 30 items, so it fires. It fires again on each scroll callback while the
            // test holds.
            if (gridLayoutManager.getChildCount() + gridLayoutManager.findLastVisibleItemPosition() + 2 * gridLayoutManager.getSpanCount() >= gridLayoutManager.getItemCount()) {
                // post queues the task on the view's message queue, so it runs after this scroll
                // callback returns and not while the RecyclerView is scrolling.
                fragment.getBinding().recyclerView.post(new p_2(fragment,8));
                AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
                FragmentActivity requireActivity = fragment.requireActivity();
                adLoaderRegistry.showOid(requireActivity, "native", null);
            }
        }
    }
}
