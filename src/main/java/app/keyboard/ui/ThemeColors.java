package app.keyboard.ui;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

import java.util.HashMap;

import theme3.ThemeManager;

// Colours of the current keyboard theme used by the emoji board's cells.
public final class ThemeColors {

    // The content buttons (emoji, sticker, emoticon) of the fun board's bottom bar, by what they open.
    public static final HashMap<FunModel.FunType, FunContentModel> funContentModels = new HashMap<>();

    private ThemeColors() {
    }

    // The colour of the fun board's bottom bar icons (the theme's "emojiBottomIconNormalColor").
    public static int iconColor() {
        return ThemeManager.SingletonHolder.INSTANCE.getIntValue("emojiBottomIconNormalColor");
    }

    // The background of a pressed button of the fun board's bottom bar (the theme's "emojiBottomBtnPressedBgColor").
    public static int pressedColor() {
        return ThemeManager.SingletonHolder.INSTANCE.getIntValue("emojiBottomBtnPressedBgColor");
    }

    // The tint of the emoji board's category icons (the theme's "emojiTabLabelColor").
    public static int getTintColor() {
        return ThemeManager.SingletonHolder.INSTANCE.getIntValue("emojiTabLabelColor");
    }

    // The colour of the emoji board's texts (the theme's "emojiBaseContainerColor").
    public static int getTextColor() {
        return ThemeManager.SingletonHolder.INSTANCE.getIntValue("emojiBaseContainerColor");
    }
}
