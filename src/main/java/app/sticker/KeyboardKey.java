package app.sticker;

import android.view.MotionEvent;
import android.view.View;

import com.bralerix.inputmethod.keyboard.MoreKeysPanel;

import app.keyboard.internal.KeyAnimator;
import app.keyboard.internal.TrailPoint;
import app.keyboard.state.PointerQueue;
import touch.TouchPositionBuffer;

/**
 * The pointer tracker of one finger on a keyboard view (AOSP PointerTracker): the key it went down on and the key it
 * is on now. While it is down it stands in {@link #queue}, the pointers the typing path looks at before it plays key
 * feedback.
 */
public final class KeyboardKey implements PointerQueue.Element {
    /** The timer of the keyboard view the finger is on (app.inputmenu.KeyRepeatController): key repeat, long press. */
    public interface KeyActionCallback {
    }

    /** What draws the trackers' key previews, gesture trails and more-keys panels (app.inputmenu.KeyPreviewController). */
    public interface PointerTrackerListener {
    }

    /** The tracker's settings, read from the keyboard view's style (AOSP PointerTracker parameters). */
    public static final class Defaults {
        /** The key repeat interval (ms). */
        public int initialDelay;
    }

    public static final Defaults DEFAULTS = new Defaults();
    /** When the current gesture began (uptime ms). */
    public static long startTime;

    /** The pointers that are down on the keyboard. */
    public static final PointerQueue queue = new PointerQueue();

    /** The user's setting for sliding (gesture) input (SettingService.isKeyHintEnabled). */
    public static boolean keyHintEnabled;
    /** The main dictionary of the language is loaded: sliding input needs it to find the words. */
    public static boolean mainDictionaryReady;
    /** Sliding input is handled: the setting is on and the main dictionary is ready. */
    public static boolean keyHintState;
    /** The gesture trail is drawn. */
    public static boolean trailEnabled;

    /** Works out again whether sliding input is handled (AOSP PointerTracker.updateGestureHandlingMode). */
    public static void refresh() {
        keyHintState = keyHintEnabled && mainDictionaryReady;
    }

    public Key downKey;
    /** The key the finger is on now. */
    public Key keyData;
    public KeyActionCallback callback;
    /** The typing path the keyboard view reports to, and the view that draws the keys. */
    public KeyActionListener listener;
    public View view;
    public int pointerId;
    /** Where the finger went down. */
    public int pressX;
    public int pressY;
    /** The code of the key repeating under the finger, -1 if none: its release types nothing more. */
    public int repeatKeyCode = -1;
    /** The finger may still be drawing a gesture (AOSP mIsDetectingGesture). */
    public boolean repeating;
    /** A long press acted on the key: the rest of this touch types nothing (AOSP cancelTracking). */
    public boolean trackingDisabled;
    /** The finger's gesture stroke. */
    public final KeyAnimator animator = new KeyAnimator();
    private final TouchPositionBuffer batchPoints = new TouchPositionBuffer(16);
    /** The finger slid from the key it went down on to another one. */
    public boolean sliding;
    public boolean down;
    /** The more keys opened by a long press on the key: they take the rest of the touch. */
    public MoreKeysPanel moreKeysPanel;
    /** The key detector of the view the finger is on. */
    public KeyDetector detector;
    /** Where the finger went down, and where it is now. */
    public final int[] position = new int[2];
    public int touchX;
    public int touchY;
    /** The last point of the gesture stroke and its time. */
    public final TrailPoint trailPoint = new TrailPoint();
    public long time;
    /** The delay (ms) before the held key's next repeat; it shrinks as the repeat speeds up. */
    public int pendingCount;

    public void onDown(Key key, int x, int y) {
        this.downKey = key;
        this.keyData = key;
        this.sliding = false;
        this.pressX = x;
        this.pressY = y;
        this.position[0] = x;
        this.position[1] = y;
        this.repeatKeyCode = -1;
        this.trackingDisabled = false;
        this.pendingCount = 0;
        this.animator.reset();
        if (!this.down) {
            this.down = true;
            queue.add(this);
        }
    }

    public void onMove(Key key) {
        if (key != this.keyData) {
            this.keyData = key;
            this.sliding = true;
        }
    }

    public void onUp() {
        if (this.down) {
            this.down = false;
            queue.remove(this);
        }
        this.sliding = false;
        this.keyData = null;
    }

    /** Forgets that the finger slid from key to key (AOSP resetKeySelectionByDraggingFinger). */
    public void resetState() {
        this.sliding = false;
    }

    /** The rest of this touch types nothing: a long press acted on the key (AOSP cancelTracking). */
    public void resetPress() {
        this.trackingDisabled = true;
    }

    /** Draws {@code key} released (AOSP setReleasedKeyGraphics). */
    public void setKey(Key key) {
        if (key != null) {
            key.pressed = false;
            if (this.view != null) {
                this.view.invalidate();
            }
        }
    }

    /** The held key goes down again for its repeatCount-th repeat (feedback, shift state). */
    public void onKeyStart(Key key, int repeatCount) {
        if (this.listener != null) {
            this.listener.onKeyDown(key.code, key, repeatCount, false);
        }
    }

    /** Types {@code code} of {@code key} at (x, y). */
    public void dispatchPress(Key key, int code, int x, int y, long time, boolean isKeyRepeat) {
        if (this.listener != null && key.enabled) {
            this.listener.sendKey(code, x, y, isKeyRepeat);
        }
    }

    /** Hands the gesture stroke so far to the typing path (AOSP updateBatchInput). */
    public void animate(long time) {
        if (this.listener != null) {
            this.animator.copyTo(this.batchPoints, this.pointerId);
            this.listener.onFinishBatch(this.batchPoints);
        }
    }

    /** Hands a touch of this finger to the view it is on. */
    public void processMotionEvent(MotionEvent event) {
        this.view.onTouchEvent(event);
    }

    public void getPosition(int[] out) {
        out[0] = this.touchX;
        out[1] = this.touchY;
    }

    public void fillCoords(int[] out) {
        getPosition(out);
    }

    public boolean isMoreKeysShowing() {
        return this.moreKeysPanel != null;
    }

    public boolean isSliding() {
        return this.sliding;
    }

    @Override
    public boolean isDragging() {
        return this.sliding;
    }
}
