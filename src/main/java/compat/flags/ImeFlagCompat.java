/*
 * Looks up the platform constant IME_FLAG_FORCE_ASCII on EditorInfo once, at class load, and
 * exposes it as forceAsciiFlag.
 */
package compat.flags;

import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import java.lang.reflect.Field;

public final class ImeFlagCompat {

    // Read reflectively; stays null when the platform does not declare the flag.
    public static final Integer forceAsciiFlag;

    static {
        boolean empty = TextUtils.isEmpty("IME_FLAG_FORCE_ASCII");
        Object value = null;
        Field field;
        if (!empty) {
            try {
                field = EditorInfo.class.getField("IME_FLAG_FORCE_ASCII");
            } catch (SecurityException | NoSuchFieldException e) {
                field = null;
            }
        } else {
            field = null;
        }
        // Field.get with a null receiver reads the static value and boxes the int into an Integer;
        // any failure is logged and leaves the flag null.
        if (field != null) {
            try {
                value = field.get(null);
            } catch (Exception e) {
                Log.e("CompatUtils", "Exception in getFieldValue", e);
            }
        }
        forceAsciiFlag = (Integer) value;
    }

}
