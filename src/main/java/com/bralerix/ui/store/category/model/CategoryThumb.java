package com.bralerix.ui.store.category.model;

/**
 * A category card of the theme category page, in a 2-column grid: its key, name, cover picture and themes url, the
 * column it is in and its position type (its place in the grid: first/last row, single row; the adapter shapes the
 * card by it). An empty card fills an odd last row.
 */
public final class CategoryThumb {
    public final String key;
    public final String name;
    public final String cover;
    public final String url;
    public boolean left;
    public int positionType;

    public CategoryThumb() {
        this(null, null, null, null, false);
    }

    public CategoryThumb(String key, String name, String cover, String url, boolean left) {
        this.key = key;
        this.name = name;
        this.cover = cover;
        this.url = url;
        this.left = left;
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

    public final boolean isLeft() {
        return left;
    }

    public final void setLeft(boolean left) {
        this.left = left;
    }

    public final int getPositionType() {
        return positionType;
    }

    public final void setPositionType(int positionType) {
        this.positionType = positionType;
    }
}
