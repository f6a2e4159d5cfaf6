/*
 * Wallpaper adapter whose openDetail starts the wallpaper detail screen from the owning fragment's
 * context, with the source "wallpaper_page" and the clicked wallpaper.
 */
package app.wallpaper.ui;

import android.content.Context;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.ui.detail.WallpaperDetailActivity;

import java.util.ArrayList;

public final class WallpaperDetailAdapter extends WallpaperAdapter {
    public final WallpaperFragment fragment;

    public WallpaperDetailAdapter(WallpaperFragment fragment, ArrayList<Item> list) {
        super(list);
        this.fragment = fragment;
    }

    @Override
    public void openDetail(Wallpaper item) {
        WallpaperDetailActivity.Navigator navigator = WallpaperDetailActivity.navigator;
        // requireContext throws IllegalStateException if the fragment is not attached when a
        // wallpaper is clicked.
        Context requireContext = fragment.requireContext();
        navigator.start(requireContext, "wallpaper_page", item);
    }
}
