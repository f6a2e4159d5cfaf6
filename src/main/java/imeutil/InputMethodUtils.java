package imeutil;

import android.view.inputmethod.EditorInfo;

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
}
