package com.bralerix.ui.store.singlecategory.model;

// A theme card of a single category's grid (hot, daily ...): its cover and what the detail page needs; left tells
// whether the card sits in the grid's left column.
public final class SingleCategoryThemeThumb {
    public final String cover;
    public final String method;
    public final String packageName;
    public final String downloadUrl;
    public final String key;
    public final String name;
    public final boolean left;

    public SingleCategoryThemeThumb(String cover, String method, String packageName, String downloadUrl, String key,
                                    String name, boolean left) {
        this.cover = cover;
        this.method = method;
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
        this.key = key;
        this.name = name;
        this.left = left;
    }

    public final String getCover() {
        return cover;
    }

    public final String getMethod() {
        return method;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getKey() {
        return key;
    }

    public final String getName() {
        return name;
    }

    public final boolean isLeft() {
        return left;
    }
}
