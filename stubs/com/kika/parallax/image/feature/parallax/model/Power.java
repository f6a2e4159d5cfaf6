// Stand-in for the Kika parallax image library's model class Power (the parallax GL view is not served).
package com.kika.parallax.image.feature.parallax.model;

public final class Power {
    public final float x;
    public final float y;

    public Power(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
