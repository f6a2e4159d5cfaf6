package app.sticker;

/** Swipes on the keyboard: the direction a long-pressed arrow key (-21..-24) sends with event 12. */
public final class SwipeConfig {
    public enum SwipeDirection {
        top, bottom, left, right
    }
}
