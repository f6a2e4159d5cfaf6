/*
 * Callback that receives text through onText and a signal to clear it through onClear.
 */
package app.callback;

public interface TextCallback {

    void onText(String text);

    void onClear();
}
