/*
 * Builds a per-language settings screen: a preference XML is loaded first, then an auto-correction
 * threshold list and a next-word prediction checkbox are added in code, both stored under keys
 * prefixed with languagePrefix. The fragment listens to its shared preferences, and whenever the
 * prefixed threshold key changes it enables or disables the prediction checkbox to match.
 * languagePrefix has to be set before onActivityCreated runs, since both keys are built from it
 * there.
 */
package sticker.store;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.preference.SeekBarPreference;

import appcontext.AppContextHolder;

public class LanguageSettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public ListPreference thresholdPreference;
    public String languagePrefix;
    public CheckBoxPreference bigramPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_language_settings);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // auto correction
        thresholdPreference = new ListPreference(getContext());
        // Key example: a prefix of "en" gives "en_auto_correction_threshold", the same string that
        // onSharedPreferenceChanged compares against.
        thresholdPreference.setKey(languagePrefix + "_auto_correction_threshold");
        thresholdPreference.setPersistent(true);
        thresholdPreference.setTitle(R.string.auto_correction);
        thresholdPreference.setEntries(R.array.auto_correction_threshold_modes);
        thresholdPreference.setEntryValues(R.array.auto_correction_threshold_mode_indexes);
        // Selects the second entry value as the initial choice.
        thresholdPreference.setValueIndex(1);
        thresholdPreference.setSummary(R.string.auto_correction_summary);
        getPreferenceScreen().addPreference(thresholdPreference);

        // Next word prediction
        bigramPreference = new CheckBoxPreference(getContext());
        bigramPreference.setKey(languagePrefix + "_next_word_prediction");
        bigramPreference.setPersistent(true);
        bigramPreference.setTitle(R.string.bigram_prediction);
        bigramPreference.setSummary(R.string.bigram_prediction_summary);
        // This call reads thresholdPreference's current value, so the threshold list must be built
        // before this point.
        updateBigramEnabled();
        getPreferenceScreen().addPreference(bigramPreference);

        SharedPreferences sharedPrefs = getPreferenceManager().getSharedPreferences();
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference) preference).showDialog(this);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.white);
        setDividerHeight(0);
    }

    /**
     * Prediction is usable only while auto-correction is not off. The threshold value is compared
     * with the "off" index string from resources, and any other value enables the checkbox.
     */
    public final void updateBigramEnabled() {
        String off = AppContextHolder.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_off);
        String mode = thresholdPreference.getValue();
        bigramPreference.setEnabled(!mode.equals(off));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored here, including the unprefixed threshold key.
        if (key.equals(languagePrefix + "_auto_correction_threshold")) {
            updateBigramEnabled();
        }
    }
}
