/*
 * Watches the fragment's theme grid. When scrolling stops, it swaps each fully visible ad
 * placeholder for a native ad from the "native" loader and then asks the registry to show a native
 * ad. During scrolling, once the visible rows reach the end of the list, it posts a
 * SetupActionRunnable with code 8 onto the list. Swaps go through the view model's items LiveData
 * with a copied list, not through the adapter.
 */
package app.zalnovex;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.AdPlaceholderItem;
import com.bralerix.data.model.NativeAdItem;

import debug.AdDebugConfig;

import java.util.ArrayList;
import java.util.List;

import ad.cache.Ad;
import ad.cache.ViewAd;
import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;

import app.setup.SetupActionRunnable;
import app.ui.binding.StatusPageBinding;

public final class ThemeScrollListener extends RecyclerView.OnScrollListener {

    public final ZalnoVexFragment fragment;

    public ThemeScrollListener(ZalnoVexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // All idle-state work is skipped once the fragment is no longer added to its activity,
        // including the showOid call at the end.
        if (!this.fragment.isAdded()) {
            return;
        }
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so placeholders are swapped only after the
        // user stops scrolling, not on every frame.
        if (newState == 0) {
            ZalnoVexFragment owner = fragment;
            // This reads the layout manager from the fragment's binding rather than from the
            // recyclerView argument; initViews installs a GridLayoutManager there.
            RecyclerView.LayoutManager layoutManager = ((StatusPageBinding) owner.binding).list.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                LinearLayoutManager manager = (GridLayoutManager) layoutManager;
                // Only completely visible rows count. When no row is fully visible, both calls
                // give -1, and the loop runs once on -1: the bounds check skips it and position ==
                // lastPosition ends it.
                int position = manager.findFirstCompletelyVisibleItemPosition();
                int lastPosition = manager.findLastCompletelyVisibleItemPosition();
                // For example, with first 3 and last 6 the loop visits positions 3, 4, 5 and 6 in
                // turn and stops after handling lastPosition.
                if (position <= lastPosition) {
                    // Replace fully visible ad placeholders with ready native ads
                    while (true) {
                        // The bounds and type check reads the adapter's items, while the write
                        // below goes to the view model's list, so each has its own range check.
                        if (position >= 0
                                && position < owner.adapter.getItemCount()
                                && owner.adapter.items.get(position) instanceof AdPlaceholderItem) {
                            // The registry is asked again for each placeholder. A missing loader
                            // or an empty cache gives null.
                            AdWrapper adLoader = AdLoaderRegistry.instance.findConfig("native");
                            Ad ad;
                            if (adLoader != null) {
                                ad = adLoader.getAd();
                            } else {
                                ad = null;
                            }
                            ViewAd viewAd;
                            if (ad != null) {
                                // Only a ViewAd can be wrapped in a NativeAdItem row. Other ad
                                // kinds are logged when debug output is on and are treated as no
                                // ad.
                                if (ad instanceof ViewAd) {
                                    viewAd = (ViewAd) ad;
                                } else {
                                    if (AdDebugConfig.enabled) {
                                        Log.w(AdDebugConfig.tag, "ads from native should be shown with show()");
                                    }
                                    viewAd = null;
                                }
                            } else {
                                viewAd = null;
                            }
                            // With no usable ad the whole loop stops, so later placeholders in the
                            // range stay until a later idle state.
                            if (viewAd == null) {
                                break;
                            }
                            ThemeListViewModel viewModel = owner.getViewModel();
                            NativeAdItem item = new NativeAdItem(viewAd);
                            List value = viewModel.items.getValue();
                            if (value != null && position >= 0 && position < value.size()) {
                                // Each replacement copies the current list, changes one slot and
                                // sets the copy back, so observers get a new list per replaced
                                // placeholder. A null or too-short list leaves things unchanged.
                                ArrayList list = new ArrayList<>(value);
                                list.set(position, item);
                                viewModel.items.setValue(list);
                            }
                        }
                        if (position == lastPosition) {
                            break;
                        }
                        position++;
                    }
                }
            }

            // This runs on every idle state while the fragment is added, whether or not a
            // placeholder was replaced.
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                AdLoaderRegistry.instance.showOid(activity, "native", null);
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Unlike onScrollStateChanged, this uses the layout manager of the recyclerView passed in.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // GridLayoutManager extends LinearLayoutManager, so either check makes the cast below
        // succeed.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            // Near the end of the list
            if (manager.getChildCount() + manager.findLastVisibleItemPosition() >= manager.getItemCount()) {
                View list = ((StatusPageBinding) fragment.binding).list;
                // Posting defers the runnable to the list's message queue instead of running it
                // inside the scroll callback.
                list.post(new SetupActionRunnable(fragment, 8));
            }
        }
    }
}
