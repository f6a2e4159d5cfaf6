/*
 * Makes each wallpaper item one grid column wide and every other item as wide as the full row.
 * With 3 spans, wallpapers sit three to a row and titles or ads take a whole row.
 */
package app.wallpaper.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bralerix.data.model.WallpaperItem;

public final class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WallpaperFragment fragment;
    public final int spanCount;

    public WallpaperSpanSizeLookup(WallpaperFragment fragment, int spanCount) {
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // The lookup reads the fragment's items list, so it must hold the same items the adapter
        // shows.
        if (fragment.items.get(position) instanceof WallpaperItem) {
            return 1;
        }
        return spanCount;
    }
}
