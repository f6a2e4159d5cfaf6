/*
 * Consumes preference clicks without doing anything, by reporting each one as handled.
 */
package sticker.store;

import androidx.preference.Preference;

public final class NoOpClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(Preference it) {
        return true;
    }
}
