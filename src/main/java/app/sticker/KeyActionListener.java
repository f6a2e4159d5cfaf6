package app.sticker;

import touch.TouchPositionBuffer;

// What a keyboard view reports to the typing path (app.inputmenu.KeyEventHandler): a key goes down, its code is
// sent with the touch point, it goes up; text keys send text; gesture (sliding) input begins and ends.
public interface KeyActionListener {
    void onKeyDown(int code, Key key, int repeatCount, boolean withSliding);

    void onKeyEvent(int code, String text, int x, int y, boolean isKeyRepeat);

    void sendKey(int code, int x, int y, boolean isKeyRepeat);

    void onKeyUp(int code, boolean withSliding);

    void onTextInput(String text);

    void onBackspace();

    void onSlideBegin();

    void onFinishBatch(TouchPositionBuffer touchPositionBuffer);

    void onRepeatAction();
}
