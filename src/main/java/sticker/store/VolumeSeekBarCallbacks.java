/*
 * Adapts a seek-bar preference to key-press volume. The bar shows the setting as a whole number
 * scaled by 100, while the setting is stored as a float fraction. readValue and writeValue convert
 * between the two, feedback plays the standard key-press sound at the chosen level, and the
 * default comes from the keypress_volumes array resource.
 */
package sticker.store;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;

import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.preference.SeekBarPreference;
import app.util.Logger;
import ime.util.ResourceUtils;

public final class VolumeSeekBarCallbacks implements SeekBarPreference.Callbacks {
    public final SharedPreferences preferences;
    public final Resources resources;
    public final AudioManager audioManager;

    public VolumeSeekBarCallbacks(SharedPreferences preferences, Resources resources, AudioManager audioManager) {
        this.preferences = preferences;
        this.resources = resources;
        this.audioManager = audioManager;
    }

    @Override
    public final String getValueText(final int value) {
        // Negative values show the system-default label; other values show the bare number, for
        // example "40".
        return value < 0
                ? resources.getString(R.string.settings_system_default)
                : Integer.toString(value);
    }

    @Override
    public final void feedbackValue(final int value) {
        // The bar value is divided by 100 to give the sound volume, so 40 plays at 0.4.
        audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, value / 100.0f);
    }

    @Override
    public final int readValue() {
        SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        settingService.getVolume();
        // The service's float is multiplied by 100 and truncated to an int, so 0.5 becomes 50.
        return (int) (settingService.getVolume() * 100);
    }

    @Override
    public final void writeValue(final int value, final String key) {
        // Stored as a fraction, for example 75 becomes 0.75f, which readValue multiplies back by
        // 100.
        preferences.edit().putFloat(key, value / 100.0f).apply();
    }

    @Override
    public final int readDefaultValue() {
        float f;
        try {
            // Any failure to read or parse the array value is logged and treated as 0, which gives
            // a default of 0.
            f = Float.parseFloat(ResourceUtils.readArrayValue(resources, R.array.keypress_volumes));
        } catch (Exception e) {
            Logger.logException(e);
            f = 0f;
        }
        return (int) (f * 100);
    }

    @Override
    public final void clearValue(final String key) {
        preferences.edit().remove(key).apply();
    }
}
