// Stand-in for the Kika parallax image library's model class Mask (the parallax GL view is not served).
package com.kika.parallax.image.feature.parallax.model;

import android.graphics.Bitmap;

public final class Mask {
    private final Bitmap bitmap;
    private final Power offset;

    public Mask(Bitmap bitmap, Power offset) {
        this.bitmap = bitmap;
        this.offset = offset;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Power getOffset() {
        return offset;
    }
}
