// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public final class MediaContent {
    private final float aspectRatio;
    private final Drawable mainImage;

    public MediaContent(float aspectRatio, Drawable mainImage) {
        this.aspectRatio = aspectRatio;
        this.mainImage = mainImage;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public Drawable getMainImage() {
        return mainImage;
    }

    public boolean hasVideoContent() {
        return false;
    }
}
