package imeutil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.LatinIME;

/** Checks on the field the keyboard types into. */
public final class InputMethodUtils {
    private InputMethodUtils() {
    }

    /** Stickers can be sent into the current field: the keyboard types into WhatsApp (the sticker share target). */
    public static boolean isStickerEnabled() {
        LatinIME ime = LatinIME.instance;
        EditorInfo editorInfo = ime != null ? ime.getCurrentInputEditorInfo() : null;
        return editorInfo != null && "com.whatsapp".equals(editorInfo.packageName);
    }

    /** Hides the soft keyboard an activity of the app has open. */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Whether the view is the field the soft keyboard currently types into. */
    public static boolean isInputActive(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive(view);
    }

    /**
     * Applies the theme stored under the key when the keyboard is ready and answers true (the caller then opens the
     * try-out page); when the keyboard is not set up yet it opens the setup with the theme's source, name and key
     * instead and answers false.
     */
    public static boolean applyTheme(Context context, String source, String name, String key) {
        if (app.keyboard.extras.KeyboardEnabledChecker.isSetupNeeded(context)) {
            android.content.Intent intent = new android.content.Intent(context,
                    com.android.inputmethod.latin.setup.SetupKeyboardActivity.class);
            intent.putExtra("extra_bundle", util.DensityUtils.buildThemeBundle(source, name, key));
            context.startActivity(intent);
            return false;
        }
        app.theme.ThemeResources theme = theme3.ThemeManager.SingletonHolder.INSTANCE.findCustomTheme(key);
        if (theme != null) {
            theme3.ThemeManager.SingletonHolder.INSTANCE.applyTheme(theme);
        }
        return true;
    }
}
