/*
 * Reports whether this app's input method is enabled or default by querying InputMethodManager and
 * secure settings. findOwnInputMethod supplies the first listed input method from this package.
 * isDefaultInputMethod compares its id with the default_input_method setting. isEnabledInSettings
 * and isEnabled share lastCheckTime and lastEnabled, so for up to a second either may return a
 * result the other computed.
 */
package ime.util;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import app.util.Logger;

public final class InputMethods {

    // Enabled-state results are reused for one second after a check.
    public static long lastCheckTime;

    /**
     * Starts false with lastCheckTime 0, so the first call after process start always queries.
     */
    public static boolean lastEnabled;


    public static String getDefaultInputMethodId(Context context, InputMethodManager service) {
        if (context == null || service == null) {
            return null;
        }
        // The manager is only null-checked here; the id comes from the secure setting and is null
        // when that setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), "default_input_method");
    }

    public static InputMethodInfo findOwnInputMethod(Context context) {
        List<InputMethodInfo> list;
        // "input_method" is Context.INPUT_METHOD_SERVICE; context is dereferenced without a null
        // check, so callers check it first.
        InputMethodManager service = (InputMethodManager) context.getSystemService("input_method");
        InputMethodInfo own = null;
        String packageName = context.getPackageName();
        if (packageName != null && service != null) {
            // A failing list query is logged and treated like no list, so the method returns null.
            try {
                list = service.getInputMethodList();
            } catch (Exception ex) {
                Logger.logException(ex);
                list = null;
            }
            if (list != null) {
                for (InputMethodInfo info : list) {
                    if (info != null && packageName.equals(info.getPackageName())) {
                        return info;
                    }
                }
            }
        }
        return own;
    }

    public static boolean isDefaultInputMethod(Context context, InputMethodManager inputMethodManager) {
        boolean z = false;
        if (context != null) {
            if (inputMethodManager != null) {
                InputMethodInfo own = findOwnInputMethod(context);
                String defaultId = getDefaultInputMethodId(context, inputMethodManager);
                // A null default id never equals the id, giving false.
                if (own != null && own.getId().equals(defaultId)) {
                    z = true;
                }
                return z;
            }
        }
        return false;
    }

    public static boolean isEnabledInSettings(Context context, InputMethodManager inputMethodManager) {
        // The second test rejects a clock that moved back: with lastCheckTime 5000, now 5600 uses
        // the cache, but now 4000 recomputes.
        if (System.currentTimeMillis() - lastCheckTime < 1000 && System.currentTimeMillis() >= lastCheckTime) {
            return lastEnabled;
        }
        boolean z = false;
        if (context != null) {
            if (inputMethodManager != null) {
                InputMethodInfo own = findOwnInputMethod(context);
                // Returns without touching the cache, so the next call queries again.
                if (own == null) {
                    return false;
                }
                // The setting is colon-separated; a prefix match still counts entries that carry
                // extra text after the id.
                for (String enabledId : Settings.Secure.getString(context.getContentResolver(), "enabled_input_methods").split(":")) {
                    if (enabledId.startsWith(own.getId())) {
                        z = true;
                        break;
                    }
                }
                // The cache is refreshed only after a completed query.
                lastEnabled = z;
                lastCheckTime = System.currentTimeMillis();
                return z;
            }
        }
        return false;
    }

    public static boolean isEnabled(Context context, InputMethodManager inputMethodManager) {
        if (System.currentTimeMillis() - lastCheckTime < 1000 && System.currentTimeMillis() >= lastCheckTime) {
            return lastEnabled;
        }
        boolean z = false;
        if (context != null) {
            if (inputMethodManager != null) {
                String packageName = context.getPackageName();
                if (packageName == null) {
                    return false;
                }
                // Unlike isEnabledInSettings, this matches by package name rather than by input
                // method id.
                for (InputMethodInfo inputMethodInfo : inputMethodManager.getEnabledInputMethodList()) {
                    if (inputMethodInfo != null && packageName.equals(inputMethodInfo.getPackageName())) {
                        z = true;
                        break;
                    }
                }
                lastEnabled = z;
                lastCheckTime = System.currentTimeMillis();
                return z;
            }
        }
        return false;
    }
}
