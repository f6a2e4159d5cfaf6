package app.keyboard.internal;

import android.view.MotionEvent;

import app.sticker.Key;
import app.sticker.KeyboardKey;

/**
 * Touches of a panel without distinct multitouch (AOSP NonDistinctMultitouchHelper): such a panel reports the second
 * finger as a move of the first, so the first pointer's tracker is given the downs and ups it did not see.
 */
public final class TouchTracker {
    public int lastPointerCount = 1;
    public final int[] coords = new int[2];
    /** The key the first finger was on when the second went down. */
    public Key lastKey;

    /** Hands the tracker a touch of that action at (x, y). */
    public static void dispatchTouch(int action, float x, float y, long downTime, long eventTime, KeyboardKey tracker) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        tracker.processMotionEvent(event);
        event.recycle();
    }
}
