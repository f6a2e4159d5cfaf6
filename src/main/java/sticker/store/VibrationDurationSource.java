/*
 * Connects the vibration-duration seek bar to shared preferences. The current and default
 * durations come from SettingService, edits are written or removed under the key the bar supplies,
 * labels are built from resources, and each change is previewed by vibrating for that length.
 */
package sticker.store;

import android.content.SharedPreferences;
import android.content.res.Resources;

import app.ime.AudioHapticManager;
import app.listeners.SettingService;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.preference.SeekBarPreference;

/**
 * SharedPreferencesのInt値を値として入出力するインターフェイス実装。
 */
public final class VibrationDurationSource implements SeekBarPreference.ValueProvider {
    public final SharedPreferences preferences;
    public final Resources resources;

    public VibrationDurationSource(final SharedPreferences preferences, final Resources resources) {
        this.preferences = preferences;
        this.resources = resources;
    }

    @Override
    public int getCurrentValue() {
        return SettingService.getVibrationDuration(preferences, resources);
    }

    @Override
    public void putValue(final int newValue, final String key) {
        preferences.edit().putInt(key, newValue).apply();
    }

    @Override
    public void removeValue(final String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public int getDefaultValue() {
        return SettingService.getDefaultVibrationDuration(resources);
    }

    @Override
    public String formatValue(final int value) {
        // A negative value shows the system-default label. Otherwise the number fills the
        // milliseconds string; for example, 40 is formatted into it as "40".
        return (value < 0) ? resources.getString(R.string.settings_system_default)
                : resources.getString(R.string.abbreviation_unit_milliseconds,
                        String.valueOf(value));
    }

    @Override
    public void onDurationChanged(final int value) {
        // Each new value is felt at once as a vibration of that many units, passed straight to
        // AudioHapticManager.
        AudioHapticManager.getInstance().vibrate(value);
    }
}
