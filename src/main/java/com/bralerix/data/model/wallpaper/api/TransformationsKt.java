/*
 * Maps API wallpaper responses to app models. toWallpaperData converts each section through
 * toWallpaperSection, which converts each item through toWallpaper and drops the items it returns
 * null for. The title and offset pass through unchanged, and the section count is kept, though
 * each section may end up shorter than its API list.
 */
package com.bralerix.data.model.wallpaper.api;

import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperData;
import com.bralerix.data.model.wallpaper.WallpaperSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class TransformationsKt {

    public static final Wallpaper toWallpaper(final ApiWallpaper wallpaper) {
        Intrinsics.checkNotNullParameter(wallpaper, "<this>");

        // Null when any of key, title, content, thumbnail URL, author or lock is missing. The
        // trailing null, 64, null form the Kotlin default-argument bridge: 64 is bit 1<<6, so the
        // seventh constructor parameter takes its default value and the null passed in its place
        // is ignored.
        return (wallpaper.getKey() == null || wallpaper.getTitle() == null || wallpaper.getContent() == null ||
                wallpaper.getThumbUrl() == null ||
                wallpaper.getAuthor() == null ||
                wallpaper.getLock() == null) ? null : new Wallpaper(
                wallpaper.getKey(),
                wallpaper.getTitle(),
                wallpaper.getContent(),
                wallpaper.getThumbUrl(),
                wallpaper.getAuthor(),
                wallpaper.getLock(),
                null, 64, null
        );
    }

    public static final WallpaperData toWallpaperData(ApiWallpaperData apiWallpaperData) {
        Intrinsics.checkNotNullParameter(apiWallpaperData, "<this>");

        String title = apiWallpaperData.getTitle();
        // Capacity equals the API section count, because each section maps to exactly one
        // WallpaperSection, none dropped.
        List<WallpaperSection> sections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(apiWallpaperData.getSections(), 10));

        for (ApiWallpaperSection apiWallpaperSection : apiWallpaperData.getSections()) {
            sections.add(toWallpaperSection(apiWallpaperSection));
        }

        return new WallpaperData(title, sections, apiWallpaperData.getOffset());
    }

    public static final WallpaperSection toWallpaperSection(ApiWallpaperSection apiWallpaperSection) {
        Intrinsics.checkNotNullParameter(apiWallpaperSection, "<this>");
        Iterable list = apiWallpaperSection.getItems();

        // No size hint is given, because the final size is only the number of items that
        // converted, which can be smaller than the API list.
        List result = new ArrayList();

        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            Wallpaper data = toWallpaper((ApiWallpaper) iterator.next());

            if (data != null) {
                result.add(data);
            }
        }

        return new WallpaperSection(result);
    }
}
