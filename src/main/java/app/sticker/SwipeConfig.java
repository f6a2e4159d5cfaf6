package app.sticker;

/** Swipes on the keyboard: the direction a long-pressed arrow key (-21..-24) sends with event 12. */
public final class SwipeConfig {
    public enum SwipeDirection {
        top, bottom, left, right
    }

    /** The direction of the arrow key held down, null once the finger is let go. */
    public SwipeDirection direction;

    public void handleSwipe(SwipeDirection direction) {
        this.direction = direction;
    }
}
