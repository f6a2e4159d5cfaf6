package com.bralerix.data.model.wallpaper;

import java.util.List;

/** One section of a wallpaper page: the wallpapers it lists. */
public final class WallpaperSection {
    private final List<Wallpaper> items;

    public WallpaperSection(List<Wallpaper> items) {
        this.items = items;
    }

    public final List<Wallpaper> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "WallpaperSection(items=" + items + ')';
    }
}
