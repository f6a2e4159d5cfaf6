/*
 * Shows an auto-correct preference screen inflated from XML and then appends one clickable row for
 * each enabled keyboard subtype, titled with its locale tag. The hosting activity must implement
 * PreferenceChangeHandler. It is captured in onAttach, cleared in onDetach, and receives every row
 * click. Rows are added in onActivityCreated, after onCreatePreferences has built the screen they
 * are appended to.
 */
package sticker.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.obvobex.KeyboardSubtype;
import app.obvobex.SubtypeContainer;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;

public class AutoCorrectSettingsFragment extends PreferenceFragmentCompat {

    /**
     * Set only between onAttach and onDetach; the row click handlers read it at click time, not
     * when the row is built.
     */
    public PreferenceChangeHandler listener;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_auto_correct_settings);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundResource(R.color.white);
        setDividerHeight(0);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final SubtypeContainer container = SubtypeContainer.getInstance();
        // A missing container or a null list leaves only the rows from the XML resource on screen.
        if (container == null) {
            return;
        }
        final ArrayList<KeyboardSubtype> subtypes = container.enabledSubtypes;
        if (subtypes == null) {
            return;
        }

        for (KeyboardSubtype sub : subtypes) {
            Preference preference = new Preference(getContext());
            // Every appended row gets this same key, so the title holding the locale tag is what
            // tells the rows apart.
            preference.setKey("pref_language_settings");
            preference.setTitle(sub.localeTag);
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
                @Override
                public final boolean onPreferenceClick(@NonNull Preference preference) {
                    // Whatever the host returns is reported as the click being handled or not.
                    return listener.onPreferenceChange(preference);
                }
            });

            getPreferenceScreen().addPreference(preference);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement
        // PreferenceChangeHandler.
        listener = (PreferenceChangeHandler)context;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }
}
