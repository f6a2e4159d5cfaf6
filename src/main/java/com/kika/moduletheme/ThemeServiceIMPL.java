package com.kika.moduletheme;

import settings.SettingsStore;

/** The "kika_theme" service: its settings are kept in the preference files it is given. */
public class ThemeServiceIMPL extends SettingsStore {
}
