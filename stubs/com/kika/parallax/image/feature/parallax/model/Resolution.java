// Stand-in for the Kika parallax image library's model class Resolution (the parallax GL view is not served).
package com.kika.parallax.image.feature.parallax.model;

public final class Resolution {
    private final int width;
    private final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
