package app.sticker;

import app.keyboard.state.PointerQueue;

/**
 * The pointer tracker of one finger on a keyboard view (AOSP PointerTracker): the key it went down on and the key it
 * is on now. While it is down it stands in {@link #queue}, the pointers the typing path looks at before it plays key
 * feedback.
 */
public final class KeyboardKey implements PointerQueue.Element {
    /** The pointers that are down on the keyboard. */
    public static final PointerQueue queue = new PointerQueue();

    /** The user's setting for sliding (gesture) input (SettingService.isKeyHintEnabled). */
    public static boolean keyHintEnabled;
    /** The main dictionary of the language is loaded: sliding input needs it to find the words. */
    public static boolean mainDictionaryReady;
    /** Sliding input is handled: the setting is on and the main dictionary is ready. */
    public static boolean keyHintState;

    /** Works out again whether sliding input is handled (AOSP PointerTracker.updateGestureHandlingMode). */
    public static void refresh() {
        keyHintState = keyHintEnabled && mainDictionaryReady;
    }

    public Key downKey;
    public Key currentKey;
    /** The finger slid from the key it went down on to another one. */
    public boolean sliding;
    public boolean down;
    /** The delay (ms) before the held key's next repeat; it shrinks as the repeat speeds up. */
    public int pendingCount;

    public void onDown(Key key) {
        this.downKey = key;
        this.currentKey = key;
        this.sliding = false;
        if (!this.down) {
            this.down = true;
            queue.add(this);
        }
    }

    public void onMove(Key key) {
        if (key != this.currentKey) {
            this.currentKey = key;
            this.sliding = true;
        }
    }

    public void onUp() {
        if (this.down) {
            this.down = false;
            queue.remove(this);
        }
        this.sliding = false;
        this.currentKey = null;
    }

    public boolean isSliding() {
        return this.sliding;
    }

    @Override
    public boolean isDragging() {
        return this.sliding;
    }
}
