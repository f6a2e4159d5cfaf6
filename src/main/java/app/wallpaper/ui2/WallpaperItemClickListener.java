/*
 * Result-page wallpaper adapter whose openDetail either opens the detail screen or, for a locked
 * wallpaper when a "general_rewarded" ad can load, stores the wallpaper on the activity and shows
 * that rewarded ad instead.
 */
package app.wallpaper.ui2;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperKt;
import com.bralerix.ui.detail.WallpaperDetailActivity;
import com.bralerix.ui.result.WallpaperResultActivity;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;

import app.wallpaper.ui.WallpaperAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperItemClickListener extends WallpaperAdapter {
    public final WallpaperResultActivity activity;

    @Override
    public final void openDetail(Wallpaper item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Unlocked items, and locked ones with no loadable rewarded ad, fall through to the detail
        // screen.
        if (WallpaperKt.isLocked(item)) {
            AdWrapper wrapper = AdLoaderRegistry.instance.findConfig("general_rewarded");
            // A missing ad configuration counts as unable to load.
            if (wrapper == null ? false : wrapper.canLoad(null)) {
                WallpaperResultActivity resultActivity = this.activity;
                // Kept on the activity as the wallpaper waiting on the rewarded ad.
                resultActivity.pendingWallpaper = item;
                Intrinsics.checkNotNullParameter(resultActivity, "activity");
                // Looked up again; if it is gone by now, neither the ad nor the detail screen
                // opens.
                AdWrapper rewarded = AdLoaderRegistry.instance.findConfig("general_rewarded");
                if (rewarded == null) {
                    return;
                }
                rewarded.show(resultActivity);
                return;
            }
        }
        // Opens the detail screen for the item with "apply_success" as its second argument.
        WallpaperDetailActivity.navigator.start(this.activity, "apply_success", item);
    }

    public WallpaperItemClickListener(WallpaperResultActivity activity, ArrayList<Item> list) {
        // The item list is handed to WallpaperAdapter.
        super(list);
        this.activity = activity;
    }
}
