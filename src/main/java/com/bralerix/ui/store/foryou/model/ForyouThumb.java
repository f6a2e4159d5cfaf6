package com.bralerix.ui.store.foryou.model;

// A theme card of the store's "for you" tab: its cover picture and what the detail page needs to open the theme.
public class ForyouThumb {
    public final String cover;
    public final String method;
    public final String packageName;
    public final String downloadUrl;
    public final String key;
    public final String name;

    public ForyouThumb(String cover, String method, String packageName, String downloadUrl, String key, String name) {
        this.cover = cover;
        this.method = method;
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
        this.key = key;
        this.name = name;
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
}
