/*
 * Reads and writes the floating keyboard's saved margins, keyed by axis and orientation through
 * SettingService.getFloatMarginKey. The horizontal default is (screenWidth − keyboardViewHeight) /
 * 2 and is floored at 0. For the vertical margin, the touch height is both the default and the
 * minimum.
 */
package keyboard.floating;

import android.content.Context;

import androidx.annotation.NonNull;

import app.keyboard.ui.PanelAccess;

import utils.ScreenUtils;

import app.listeners.SettingService;

import util.Prefs;

public final class FloatMarginCalculator {
    public FloatMarginCalculator() {
    }

    public static int computeMargin(@NonNull Context context, boolean horizontal, boolean portrait) {
        int defaultMargin;
        if (horizontal) {
            int screenWidth = ScreenUtils.getScreenWidth(context);
            defaultMargin = PanelAccess.getKeyboardViewHeight();
            // Example: width 1080 and keyboard view height 600 give a default of 240.
            defaultMargin = (screenWidth - defaultMargin) / 2;
        } else {
            defaultMargin = FloatKeyboardManager.getInstance().getTouchHeight();
        }

        int margin = Prefs.getInt(SettingService.getFloatMarginKey(horizontal, portrait), defaultMargin);
        if (horizontal) {
            return margin >= 0 ? margin : 0;
        } else {
            int minMargin = FloatKeyboardManager.getInstance().getTouchHeight();
            return margin >= minMargin ? margin : minMargin;
        }
    }

    public static void saveMargin(boolean horizontal, boolean portrait, int margin) {
        // Negative margins are dropped silently, so the stored value keeps its previous content.
        if (margin >= 0) {
            String key = SettingService.getFloatMarginKey(horizontal, portrait);
            Prefs.putInt(key, margin);
        }
    }
}
