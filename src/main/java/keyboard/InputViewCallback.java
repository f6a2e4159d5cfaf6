/*
 * Declares the callbacks a keyboard view layer implements for input-method events: creation and
 * teardown, input start and finish, window show and hide, layout sizes, toolbar display,
 * configuration changes, and pausing or resetting panel containers.
 */
package keyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;

public interface InputViewCallback {
    void pauseViews();

    void resetContainers();

    void onWindowShown();

    void onWindowHidden();

    void onStartInput(EditorInfo editorInfo);

    void onStartInputView(EditorInfo editorInfo, boolean restarting);

    void createViews(Context context);

    void onLayout(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int keyboardHeight, int totalHeight);

    void onFinishInput();

    void onShowToolbar();

    void onHideWindow();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onDestroy();
}
