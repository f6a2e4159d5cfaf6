/*
 * Callback contract that takes a changed preference and returns a boolean result.
 */
package sticker.store;

import androidx.preference.Preference;

public interface PreferenceChangeHandler {
    boolean onPreferenceChange(Preference preference);
}
