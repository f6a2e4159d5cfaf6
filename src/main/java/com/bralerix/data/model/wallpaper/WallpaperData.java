package com.bralerix.data.model.wallpaper;

import java.util.List;

/** One page of wallpapers: its title, its sections and the offset of the next page (-1 at the end). */
public final class WallpaperData {
    private final String title;
    private final List<WallpaperSection> sections;
    private final int offset;

    public WallpaperData(String title, List<WallpaperSection> sections, int offset) {
        this.title = title;
        this.sections = sections;
        this.offset = offset;
    }

    public final String getTitle() {
        return title;
    }

    public final List<WallpaperSection> getSections() {
        return sections;
    }

    public final int getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        return "WallpaperData(title=" + title + ", sections=" + sections + ", offset=" + offset + ')';
    }
}
