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
}
