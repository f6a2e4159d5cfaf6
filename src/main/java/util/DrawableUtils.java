package util;

import android.graphics.drawable.ColorDrawable;

// Drawables made from plain colours (the fun board's pressed button backgrounds).
public final class DrawableUtils {

    private DrawableUtils() {
    }

    // A drawable filled with the given colour.
    public static ColorDrawable colorDrawable(int color) {
        return new ColorDrawable(color);
    }
}
