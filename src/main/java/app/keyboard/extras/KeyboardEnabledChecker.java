package app.keyboard.extras;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Tells whether the keyboard setup must run first: true while this app's input method is not enabled in the
 * system settings or not the default input method.
 */
public final class KeyboardEnabledChecker {

    private KeyboardEnabledChecker() {
    }

    public static boolean isSetupNeeded(Context context) {
        return !isKeyboardEnabled(context) || !isKeyboardDefault(context);
    }

    public static boolean isKeyboardEnabled(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return false;
        }
        List<InputMethodInfo> enabled = manager.getEnabledInputMethodList();
        if (enabled == null) {
            return false;
        }
        for (InputMethodInfo info : enabled) {
            if (info != null && context.getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isKeyboardDefault(Context context) {
        String defaultId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return defaultId != null && defaultId.startsWith(context.getPackageName() + "/");
    }
}
