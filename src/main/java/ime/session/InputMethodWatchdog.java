/*
 * Each run fetches the system InputMethodManager from the application context and asks
 * InputMethods whether this IME is still the default; if not, AdDebugConfig is reset.
 */
package ime.session;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import appcontext.AppContextHolder;
import emoji.AdDebugConfig;
import ime.util.InputMethods;

/**
 * 输入法切走检测 watchdog。
 * <p>
 * 由 ImeEventHandler.onDestroy() 发起。
 * 检测当前默认输入法是否仍为本 IME，若已切换至其他 IME 则重置 AdDebugConfig。
 */
public final class InputMethodWatchdog implements Runnable {

    /**
     * The class keeps no fields, so this one object serves every run.
     */
    public static final InputMethodWatchdog INSTANCE = new InputMethodWatchdog();

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) AppContextHolder.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!InputMethods.isDefaultInputMethod(AppContextHolder.getInstance().getContext(), imm)) {
            AdDebugConfig.reset();
        }
    }
}
