package com.bralerix.ui.store.category.model;

/** A colour group of the theme category page (a round swatch in the row of colours): key, name, picture, themes url. */
public final class ColorGroup {
    public final String key;
    public final String name;
    public final String cover;
    public final String url;

    public ColorGroup(String key, String name, String cover, String url) {
        this.key = key;
        this.name = name;
        this.cover = cover;
        this.url = url;
    }

    public final String getKey() {
        return key;
    }

    public final String getName() {
        return name;
    }

    public final String getCover() {
        return cover;
    }

    public final String getUrl() {
        return url;
    }
}
