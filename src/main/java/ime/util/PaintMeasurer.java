package ime.util;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Text measuring for key labels and strips: widths of strings and the width / height of sample characters.
 * Measuring happens on the UI thread only, so one scratch rectangle is shared.
 */
public final class PaintMeasurer {
    /** Scratch bounds for callers that measure text themselves. */
    public static final Rect bounds = new Rect();

    /** The advance width of the text in the paint, 0 for none. */
    public static float measureTextWidth(String text, Paint paint) {
        if (text == null || text.isEmpty()) {
            return 0f;
        }
        return paint.measureText(text);
    }

    /** The width of the characters' ink bounds. */
    public static float measureCharWidth(char[] chars, Paint paint) {
        paint.getTextBounds(chars, 0, chars.length, bounds);
        return bounds.width();
    }

    /** The height of the characters' ink bounds. */
    public static float measureCharHeight(char[] chars, Paint paint) {
        paint.getTextBounds(chars, 0, chars.length, bounds);
        return bounds.height();
    }
}
