/*
 * Reads SuggestionSpan's FLAG_AUTO_CORRECTION constant once during class initialization and
 * publishes it as autoCorrectionFlag, so callers test for null instead of handling lookup errors.
 */
package compat.flags;

import android.text.TextUtils;
import android.text.style.SuggestionSpan;
import android.util.Log;

import java.lang.reflect.Field;

public final class SpellCheckFlagCompat {

    // Read reflectively; stays null when the platform does not declare the flag.
    public static final Integer autoCorrectionFlag;

    static {
        boolean empty = TextUtils.isEmpty("FLAG_AUTO_CORRECTION");
        Object value = null;
        Field field;
        if (!empty) {
            try {
                // getField finds only public fields, including inherited ones; a missing or
                // inaccessible field yields null, and the read below is skipped.
                field = SuggestionSpan.class.getField("FLAG_AUTO_CORRECTION");
            } catch (SecurityException | NoSuchFieldException e) {
                field = null;
            }
        } else {
            field = null;
        }
        if (field != null) {
            try {
                value = field.get(null);
            } catch (Exception e) {
                Log.e("CompatUtils", "Exception in getFieldValue", e);
            }
        }
        autoCorrectionFlag = (Integer) value;
    }

}
