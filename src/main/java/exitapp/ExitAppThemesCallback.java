/*
 * Handles the themes response for MenuPanel and fills its recycler. The themes are unwrapped and
 * turned into ThemeItems. When there are more than two, a ready ViewAd from the "native" config is
 * inserted at index 2, and a grid manager gets the full-row span rule. If the panel is still
 * added, a new ExitAppAdapter is set, with clicks going to ThemeItemClickAction, and the list
 * replaces the progress bar.
 */
package exitapp;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ad.cache.Ad;
import ad.cache.ViewAd;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;

import net.ellazo.ApiProvider;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.ItemKt;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.Theme;
import com.bralerix.data.model.ThemeItem;
import com.bralerix.data.model.ThemeList;
import com.bralerix.model.app.ResultData;

import databinding.TabRecyclerBinding;

import debug.AdDebugConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

public final class ExitAppThemesCallback extends ApiProvider.ApiResponseCallback {
    public final MenuPanel owner;

    public ExitAppThemesCallback(MenuPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Response requestCall, Object body) {
        ResultData data = (ResultData) body;
        // Each level of the response may be null; any null ends processing silently, leaving
        // adapter, list and progress bar untouched.
        if (data != null) {
            ThemeList themeList = (ThemeList) data.getData();
            if (themeList != null) {
                List<Theme> themes = themeList.getThemes();
                if (themes != null) {
                    List<ThemeItem> list = ItemKt.toThemeItems(themes);
                    if (list != null) {
                        // Copied into a new ArrayList so the ad can be inserted without changing
                        // the list returned by toThemeItems.
                        List<Item> items = new ArrayList<>();
                        items.addAll(list);
                        // With more than two themes, a native ad goes in at position 2
                        if (list.size() > 2) {
                            AdWrapper adWrapper = AdLoaderRegistry.instance.findConfig("native");
                            ViewAd viewAd = null;
                            Ad ad;
                            if (adWrapper != null) {
                                ad = adWrapper.getAd();
                            } else {
                                ad = null;
                            }
                            // A missing config or a null ad leaves the themes without an ad, and
                            // the span rule is not installed.
                            if (ad != null) {
                                // Only ViewAd instances can be placed in the list; other ad kinds
                                // are skipped, and a warning is logged when ad debugging is
                                // enabled.
                                if (ad instanceof ViewAd) {
                                    viewAd = (ViewAd) ad;
                                } else if (AdDebugConfig.enabled) {
                                    Log.w(AdDebugConfig.tag, "ads from native should be shown with show()");
                                }
                            }
                            if (viewAd != null) {
                                // With five themes the list becomes theme0, theme1, ad, theme2,
                                // theme3, theme4, six entries with the ad as the third cell.
                                items.add(2, new NativeAdItem(viewAd));
                                MenuPanel menuPanel = this.owner;
                                int adFlag = MenuPanel.defaultFlag;
                                // isAdded skips the view work when the response arrives after the
                                // panel has left its activity.
                                if (menuPanel.isAdded()) {
                                    ViewBinding binding = menuPanel.binding;
                                    Objects.requireNonNull(binding);
                                    RecyclerView.LayoutManager layoutManager = ((TabRecyclerBinding) binding).recyclerView.getLayoutManager();
                                    // The full-row span is installed only for a GridLayoutManager;
                                    // other layout managers keep their own sizing.
                                    if (layoutManager instanceof GridLayoutManager) {
                                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                                        gridLayoutManager.setSpanSizeLookup(new ExitAppSpanSizeLookup(gridLayoutManager.getSpanCount()));
                                    }
                                }
                            }
                        }
                        MenuPanel menuPanel2 = this.owner;
                        int listFlag = MenuPanel.defaultFlag;
                        // Adapter, list visibility and progress bar change together, so the
                        // spinner stays until the list is ready; a detached panel gets none of
                        // them.
                        if (menuPanel2.isAdded()) {
                            ExitAppAdapter adapter = new ExitAppAdapter(items, new ThemeItemClickAction(menuPanel2));
                            Objects.requireNonNull(menuPanel2.binding);
                            ((TabRecyclerBinding) menuPanel2.binding).recyclerView.setAdapter(adapter);
                            Objects.requireNonNull(menuPanel2.binding);
                            ((TabRecyclerBinding) menuPanel2.binding).recyclerView.setVisibility(View.VISIBLE);
                            Objects.requireNonNull(menuPanel2.binding);
                            ((TabRecyclerBinding) menuPanel2.binding).progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
