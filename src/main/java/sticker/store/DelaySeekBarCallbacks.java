/*
 * Adapts a seek-bar preference to the vibration duration setting. It labels values in milliseconds
 * and vibrates as feedback while the bar moves. It reads the current and default values through
 * SettingService, and writes or removes an int under the key the preference supplies.
 */
package sticker.store;

import android.content.SharedPreferences;
import android.content.res.Resources;

import app.ime.AudioHapticManager;
import app.listeners.SettingService;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.preference.SeekBarPreference;

public final class DelaySeekBarCallbacks implements SeekBarPreference.Callbacks {
    public final SharedPreferences preferences;
    public final Resources resources;

    public DelaySeekBarCallbacks(final SharedPreferences preferences, final Resources resources) {
        this.preferences = preferences;
        this.resources = resources;
    }

    @Override
    public final String getValueText(final int value) {
        // A negative value is shown as the system default label. Any other value, for example 30,
        // is formatted into the milliseconds string as "30".
        return value < 0
                ? resources.getString(R.string.settings_system_default)
                : resources.getString(R.string.abbreviation_unit_milliseconds, String.valueOf(value));
    }

    @Override
    public final void feedbackValue(final int value) {
        AudioHapticManager.getInstance().vibrate(value);
    }

    @Override
    public final int readValue() {
        return SettingService.getVibrationDuration(preferences, resources);
    }

    @Override
    public final void writeValue(final int value, final String key) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public final int readDefaultValue() {
        return SettingService.getDefaultVibrationDuration(resources);
    }

    @Override
    public final void clearValue(final String key) {
        // The key is removed rather than given a value, so the entry is absent for the next
        // readValue.
        preferences.edit().remove(key).apply();
    }
}
