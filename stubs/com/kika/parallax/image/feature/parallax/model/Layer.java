// Stand-in for the Kika parallax image library's model class Layer (the parallax GL view is not served).
package com.kika.parallax.image.feature.parallax.model;

import android.graphics.Bitmap;

public final class Layer {
    private final int index;
    private final Bitmap bitmap;
    private final Power power;
    private final Mask mask;

    public Layer(int index, Bitmap bitmap, Power power, Mask mask) {
        this.index = index;
        this.bitmap = bitmap;
        this.power = power;
        this.mask = mask;
    }

    public int getIndex() {
        return index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Power getPower() {
        return power;
    }

    public Mask getMask() {
        return mask;
    }
}
