/*
 * Maps each built-in theme name to its style resource, the reverse of ColorPalette's constructor;
 * unknown names throw IllegalArgumentException, and a null name throws NullPointerException from
 * the string switch.
 */
package app.theme2;

import androidx.annotation.StyleRes;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class KeyboardThemeUtil {

    public static final String[] THEME_NAMES = {
            "Default",
            "TestPos",
            "Wind"
    };

    @StyleRes
    public static int getThemeStyle(String themeName) {
        switch (themeName) {
            case "Default":
                return R.style.KeyboardTheme_GRAPHITE;
            case "Wind":
                return R.style.KeyboardTheme_WIND;
            case "TestPos":
                return R.style.KeyboardTheme_TESTPOS;
            default:
                throw new IllegalArgumentException("wrong inner theme name");
        }
    }
}
