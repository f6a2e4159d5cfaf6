/*
 * Callbacks an input component implements to receive candidate updates, committed text and
 * selection changes, the start, finish, reset, flush and end stages, and to answer word and
 * key-code support queries.
 */
package app.ime.input;

import e0.SuggestionSet;

/**
 * 输入监听器接口
 * 定义输入相关事件的回调方法
 */
public interface InputListener {
    void onCandidateUpdate(SuggestionSet candidate, boolean finish);

    boolean isWordSupported(String word);

    void onTextCommitted(String text);

    void onStart();

    void onFinish();

    void onReset();

    void onSelectionChanged(int oldSelStart, int oldSelEnd);

    boolean isKeyCodeHandled(int keyCode);

    void onFlush();

    void onEnd();
}
