package com.kika.modulesound;

import com.kika.kikaguide.moduleBussiness.sound.SoundService;

import settings.SettingsStore;

/** The "kika_sound" service: its settings are kept in the preference files it is given. */
public class SoundServiceIMPL extends SettingsStore implements SoundService {
}
