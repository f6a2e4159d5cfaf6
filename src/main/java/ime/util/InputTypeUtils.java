/*
 * Helpers that read EditorInfo and input type values: one picks the editor action from IME
 * options, the others test for email and password variations.
 */
package ime.util;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

public final class InputTypeUtils implements InputType {
    public static final int[] ENTRY_VARIATIONS = {32, 128, 144, 224};

    /**
     * The no-enter flag outranks a custom label, which outranks the masked action; e.g. imeOptions
     * 0x10000006 yields 6.
     */
    public static int getImeActionId(EditorInfo editorInfo) {
        int actionId = editorInfo.imeOptions;
        // IME_FLAG_NO_ENTER_ACTION
        if ((actionId & 1073741824) != 0) {
            return 1;
        }
        if (editorInfo.actionLabel != null) {
            return 256;
        }
        // IME_MASK_ACTION
        return actionId & 255;
    }


    public static boolean isEmailVariation(int variation) {
        // Exact comparison with the email and web-email variations, so callers pass variation bits
        // only, without class or flags.
        return variation == 32 || variation == 208;
    }

    public static boolean isVisiblePasswordVariation(int variation) {
        // The 0xfff mask drops flags but keeps class and variation; 145 is TYPE_CLASS_TEXT (1)
        // plus the visible-password variation (144).
        int varMasked = variation & 0xfff; // class and variation bits
        return varMasked == 145; // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }

    public static boolean isPasswordVariation(int variation) {
        int varMasked = variation & 0xfff; // class and variation bits
        return varMasked == 129 || // TYPE_TEXT_VARIATION_PASSWORD
                varMasked == 225 || // TYPE_TEXT_VARIATION_WEB_PASSWORD
                varMasked == 18;    // TYPE_NUMBER_VARIATION_PASSWORD
    }

    public static boolean isPasswordType(int type) {
        // The first two tests compare the whole value, so any set flag makes them false, while the
        // visible-password test masks first.
        return type == 129  // TYPE_TEXT_VARIATION_PASSWORD
                || type == 225  // TYPE_TEXT_VARIATION_WEB_PASSWORD
                || isVisiblePasswordVariation(type);
    }
}
