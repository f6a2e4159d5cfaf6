package app.sticker;

import app.ime.input.InputEvent;
import touch.TouchPositionBuffer;

// What a keyboard view reports to the typing path (app.inputmenu.KeyEventHandler): a key goes down, its code is
// sent with the touch point, it goes up; text keys send text; gesture (sliding) input begins and ends.
public interface KeyActionListener {
    /** Reports to nobody: the listener of a view that is not bound to the typing path yet. */
    KeyActionListener EMPTY = new KeyActionListener() {
        public void onKeyDown(int code, Key key, int repeatCount, boolean withSliding) {
        }

        public void onKeyEvent(int code, String text, int x, int y, boolean isKeyRepeat) {
        }

        public void sendKey(int code, int x, int y, boolean isKeyRepeat) {
        }

        public void onKeyUp(int code, boolean withSliding) {
        }

        public void onTextInput(String text) {
        }

        public void onBackspace() {
        }

        public void onSlideBegin() {
        }

        public void onFinishBatch(TouchPositionBuffer touchPositionBuffer) {
        }

        public void onRepeatAction() {
        }

        public void handleKeyEvent(InputEvent event) {
        }

        public void commitPendingWord(TouchPositionBuffer touchPositionBuffer) {
        }

        public void onStartView() {
        }
    };

    void onKeyDown(int code, Key key, int repeatCount, boolean withSliding);

    void onKeyEvent(int code, String text, int x, int y, boolean isKeyRepeat);

    void sendKey(int code, int x, int y, boolean isKeyRepeat);

    void onKeyUp(int code, boolean withSliding);

    void onTextInput(String text);

    void onBackspace();

    void onSlideBegin();

    void onFinishBatch(TouchPositionBuffer touchPositionBuffer);

    void onRepeatAction();

    /** A key's code (or text) with its touch point, as the typing path takes it. */
    void handleKeyEvent(InputEvent event);

    /** Gesture input goes on: the first word of the suggestions may be committed before the gesture ends. */
    void commitPendingWord(TouchPositionBuffer touchPositionBuffer);

    /** The keyboard view is shown for a new field. */
    void onStartView();
}
