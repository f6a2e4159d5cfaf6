/*
 * Wraps each wallpaper in a WallpaperManagerItem, with false as the second argument, keeping input
 * order.
 */
package com.bralerix.data.model.wallpaper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class WallpaperManagerItemKt {

    public static final List<WallpaperManagerItem> toManagerItems(List<Wallpaper> list) {

        // Null or empty input returns Kotlin's shared read-only empty list, so callers must not
        // add to the result.
        if ((list != null && !list.isEmpty()) != true) {
            return EmptyList.INSTANCE;
        }

        // Capacity matches the input size, because every wallpaper yields exactly one item.
        List result = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));

        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            result.add(new WallpaperManagerItem((Wallpaper) iterator.next(), false));
        }

        return result;
    }
}
