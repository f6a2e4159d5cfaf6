package com.kika.modulefont;

import com.kika.kikaguide.moduleBussiness.font.FontService;

import settings.SettingsStore;

/** The "kika_font" service: its settings are kept in the preference files it is given. */
public class FontServiceIMPL extends SettingsStore implements FontService {
}
