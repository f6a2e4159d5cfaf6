package com.bralerix.menu.model;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

/** A card of the keyboard's "recommended" row showing a theme of the online store. */
public final class OnlineThemeItem implements Item {
    public final Theme theme;

    public OnlineThemeItem(Theme theme) {
        this.theme = theme;
    }

    public Theme getTheme() {
        return theme;
    }
}
