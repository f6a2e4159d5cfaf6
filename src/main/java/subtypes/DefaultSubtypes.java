package subtypes;

import android.content.Context;
import android.text.TextUtils;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;

import app.obvobex.KeyboardSubtype;
import appcontext.AppContextHolder;

/**
 * Makes keyboard subtypes from locale/layout pairs and writes lists of them to the "custom_input_styles" preference
 * form: entries "locale:layout:extraValues" joined by ';'.
 */
public final class DefaultSubtypes {
    /** Used when no enabled subtype list is stored: English, QWERTY. */
    public static KeyboardSubtype[] defaults = {create("en_US", "qwerty", SettingsStore.buildExtraValues("en_US", "qwerty"))};

    private DefaultSubtypes() {
    }

    public static KeyboardSubtype create(String localeTag, String layout, String extraValues) {
        if (extraValues == null) {
            extraValues = SettingsStore.buildExtraValues(localeTag, layout);
        }
        boolean asciiCapable = extraValues.contains("AsciiCapable");
        return new KeyboardSubtype(localeTag, layout, asciiCapable, nameResId(localeTag), extraValues);
    }

    public static KeyboardSubtype createSubtype(String localeTag, String layout, String extraValues) {
        return create(localeTag, layout, extraValues);
    }

    /** The name resource subtype_<locale> if the app has one, else the generic subtype name. */
    public static int nameResId(String localeTag) {
        Context context = AppContextHolder.getInstance().getContext();
        int id = 0;
        if (context != null && localeTag != null) {
            id = context.getResources().getIdentifier("subtype_" + localeTag, "string", context.getPackageName());
        }
        return id != 0 ? id : R.string.subtype_generic;
    }

    public static String serialize(KeyboardSubtype[] subtypes) {
        ArrayList<String> entries = new ArrayList<>();
        if (subtypes != null) {
            for (KeyboardSubtype subtype : subtypes) {
                if (subtype == null) {
                    continue;
                }
                String entry = subtype.localeTag + ":" + subtype.getLayoutId();
                if (!TextUtils.isEmpty(subtype.extraValueSource)) {
                    entry += ":" + subtype.extraValueSource;
                }
                entries.add(entry);
            }
        }
        return TextUtils.join(";", entries);
    }

    public static String toPrefString(KeyboardSubtype[] subtypes) {
        return serialize(subtypes);
    }
}
