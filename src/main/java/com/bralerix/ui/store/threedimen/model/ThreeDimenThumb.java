package com.bralerix.ui.store.threedimen.model;

import com.bralerix.ui.store.foryou.model.ForyouThumb;

// A theme card of the store's 3D tab: the same card as the "for you" tab's.
public final class ThreeDimenThumb extends ForyouThumb {
    public ThreeDimenThumb(String cover, String method, String packageName, String downloadUrl, String key, String name) {
        super(cover, method, packageName, downloadUrl, key, name);
    }
}
