package app.sticker;

// Finds the key under a touch point. The point is in view coordinates; offsetX/offsetY turn it into keyboard
// coordinates (the view's padding, and the touch correction a keyboard may ask for).
public class KeyDetector {
    public KeyDetector2 keyboard;
    public int offsetX;
    public int offsetY;

    public void setKeyboard(KeyDetector2 keyboard, int offsetX, int offsetY) {
        this.keyboard = keyboard;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int getTouchX(int x) {
        return x + this.offsetX;
    }

    public int getTouchY(int y) {
        return y + this.offsetY;
    }

    /**
     * The key at view point (x, y); with {@code nearest} a point off every key gives the nearest key, otherwise
     * null.
     */
    public Key detectKey(int x, int y, boolean nearest) {
        KeyDetector2 kb = this.keyboard;
        if (kb == null) {
            return null;
        }
        int tx = getTouchX(x);
        int ty = getTouchY(y);
        Key key = kb.getKeyAt(tx, ty);
        if (key == null || nearest || key.contains(tx, ty)) {
            return key;
        }
        return null;
    }
}
