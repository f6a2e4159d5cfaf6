package com.bralerix.menu.model;

import theme3.BaseTheme;

/** A card of the keyboard's theme rows showing a theme on the phone (DIY, downloaded, installed or built-in). */
public final class KeyboardThemeItem implements Item {
    public final BaseTheme keyboardTheme;

    public KeyboardThemeItem(BaseTheme keyboardTheme) {
        this.keyboardTheme = keyboardTheme;
    }

    public BaseTheme getKeyboardTheme() {
        return keyboardTheme;
    }
}
