/*
 * Grid span rule for the result page: wallpaper items take one column, and every other item spans
 * spanCount columns.
 */
package app.wallpaper.ui2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.ui.result.WallpaperResultActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WallpaperResultActivity activity;

    public final int spanCount;

    @Override
    public final int getSpanSize(int position) {
        // Reads the activity's live item list, which must match the adapter's data; an
        // out-of-range position throws.
        Object item = this.activity.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "items[position]");
        // Example: with spanCount 3, a NativeAdItem returns 3 and fills its row while a
        // WallpaperItem takes one cell.
        return (Item) item instanceof WallpaperItem ? 1 : this.spanCount;
    }

    public WallpaperSpanSizeLookup(WallpaperResultActivity activity, int spanCount) {
        super();
        this.activity = activity;
        // Must equal the grid's span count for non-wallpaper items to span the full width.
        this.spanCount = spanCount;
    }
}
