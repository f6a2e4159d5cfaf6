package com.bralerix.inputmethod.keyboard.ui.model;

/**
 * One toolbar entry of the suggestion strip: which entry it is, where it sits
 * (0 left, 1 right, 2 the centre logo), the theme drawable it shows and whether it carries a red dot.
 */
public final class EntryModel {
    public static final int POS_LEFT = 0;
    public static final int POS_RIGHT = 1;
    public static final int POS_CENTER = 2;

    public final String key;
    public final int pos;
    public final String themeImageName;
    public boolean redDot;

    public EntryModel(String key, int pos, String themeImageName) {
        this.key = key;
        this.pos = pos;
        this.themeImageName = themeImageName;
    }

    public final String getKey() {
        return key;
    }

    public final int entryPos() {
        return pos;
    }

    public final String getThemeImageName() {
        return themeImageName;
    }

    public final boolean isRedDot() {
        return redDot;
    }

    public final void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }
}
