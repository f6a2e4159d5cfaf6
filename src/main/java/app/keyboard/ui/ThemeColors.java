package app.keyboard.ui;

import theme3.ThemeManager;

// Colours of the current keyboard theme used by the emoji board's cells.
public final class ThemeColors {

    private ThemeColors() {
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
