/*
 * A predicate that is true when an item's wallpaper has the same key as the captured wallpaper.
 * Intrinsics.areEqual handles nulls, so two null keys count as equal.
 */
package wallpapermanager;

import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperManagerItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WallpaperKeyMatcher extends Lambda implements Function1 {
    public final Wallpaper $wallpaper;

    public WallpaperKeyMatcher(Wallpaper wallpaper) {
        super(1);
        this.$wallpaper = wallpaper;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        WallpaperManagerItem item = (WallpaperManagerItem) o;
        Intrinsics.checkNotNullParameter(item, "it");
        return Boolean.valueOf(Intrinsics.areEqual(item.getWallpaper().getKey(), this.$wallpaper.getKey()));
    }
}
