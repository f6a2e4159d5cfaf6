/*
 * Adapts a seek-bar preference to the long-press key timeout. Values are labelled in milliseconds
 * and nothing happens as feedback while the bar moves. Reads and writes go through the
 * SettingService registered in ServiceManager, and the default comes from an integer resource.
 */
package sticker.store;

import android.content.SharedPreferences;
import android.content.res.Resources;

import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.preference.SeekBarPreference;

public final class LongPressDelayCallbacks implements SeekBarPreference.Callbacks {
    public final SharedPreferences preferences;
    public final Resources resources;

    public LongPressDelayCallbacks(final SharedPreferences preferences, final Resources resources) {
        this.preferences = preferences;
        this.resources = resources;
    }

    @Override
    public final String getValueText(final int value) {
        // Negative values get no system-default label here; -1 is shown as "-1" in the
        // milliseconds string.
        return resources.getString(R.string.abbreviation_unit_milliseconds, String.valueOf(value));
    }

    @Override
    public final void feedbackValue(final int value) {
        // nothing to do
    }

    @Override
    public final int readValue() {
        return ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).getLongPressTimeout();
    }

    @Override
    public final void writeValue(final int value, final String key) {
        // Besides persisting the value, this sets the service's longPressTimeout field, so the
        // service holds the new timeout without re-reading preferences.
        preferences.edit().putInt(key, value).apply();
        ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).longPressTimeout = value;
    }

    @Override
    public final int readDefaultValue() {
        return resources.getInteger(R.integer.config_default_longpress_key_timeout);
    }

    @Override
    public final void clearValue(final String key) {
        // Only the stored entry is removed; the service's longPressTimeout field keeps its last
        // value.
        preferences.edit().remove(key).apply();
    }
}
