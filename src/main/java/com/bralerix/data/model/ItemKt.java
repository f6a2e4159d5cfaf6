/*
 * Turns model lists into list entries. toThemeItems wraps each theme whose package the
 * PackageManager cannot find in a ThemeItem, keeping input order. toItems wraps every wallpaper in
 * a WallpaperItem.
 */
package com.bralerix.data.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.plugin.manager.App;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ItemKt {
    public static final List<ThemeItem> toThemeItems(List<Theme> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        List result = new ArrayList(list.size());
        List extraThemes = new ArrayList();
        Context context = App.getContext();

        for (Theme theme : list) {
            String pkg = theme.getPackageName();
            boolean installed;
            try {
                PackageManager packageManager = context.getPackageManager();
                // installed is set to true before the lookup, so only a thrown exception, such as
                // the package not being found, leaves it false.
                installed = true;
                packageManager.getPackageInfo(pkg, 1);
            } catch (Exception e) {
                installed = false;
            }
            // Themes whose package is installed are dropped; only missing ones become items.
            if (!installed) {
                result.add(new ThemeItem(theme));
            }
        }

        result.addAll(extraThemes);

        return result;
    }

    public static final List<Item> toItems(List<Wallpaper> list) {
        if (list == null || list.isEmpty()) {
            // Null or empty input returns Kotlin's shared read-only empty list instead of a new
            // ArrayList.
            return EmptyList.INSTANCE;
        }

        // For a List, collectionSizeOrDefault gives its size, so the capacity equals the number of
        // wallpapers.
        List result = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));

        for (Wallpaper wallpaper : list) {
            result.add(new WallpaperItem(wallpaper));
        }

        return result;
    }
}
