package sticker.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.bralerix.ui.SettingsActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;

/**
 * The advanced settings (opened from the keyboard settings): a switch there changes what the keyboard's settings service
 * answers; its auto-correction by language lists the keyboard's languages, each with its own auto-correction.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsTest {

    @Test
    public void aSwitchOnTheAdvancedPageReachesTheKeyboard() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        SettingsFragment main = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        main.findPreference("pref_advanced_settings").performClick();
        ShadowLooper.idleMainLooper();
        AdvancedSettingsFragment advanced = (AdvancedSettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        assertEquals(settings.getString(R.string.advanced_settings), settings.titleView.getText().toString());

        SettingService service = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        CheckBoxPreference block = advanced.findPreference("pref_key_block_potentially_offensive");
        for (int i = 0; i < 2; i++) {
            boolean before = block.isChecked();
            block.performClick();
            assertEquals(!before, block.isChecked());
            assertEquals(!before, service.isBlockPotentiallyOffensive());
        }
    }

    @Test
    public void aLanguagesOwnAutoCorrectionIsSavedUnderItsLanguage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((SettingsFragment) page(settings)).findPreference("pref_advanced_settings").performClick();
        ShadowLooper.idleMainLooper();
        ((AdvancedSettingsFragment) page(settings)).findPreference("pref_auto_correct_settings").performClick();
        ShadowLooper.idleMainLooper();
        Preference language = ((AutoCorrectSettingsFragment) page(settings)).getPreferenceScreen().getPreference(0);
        language.performClick();
        ShadowLooper.idleMainLooper();

        LanguageSettingsFragment languagePage = (LanguageSettingsFragment) page(settings);
        String key = language.getTitle() + "_auto_correction_threshold";
        String off = settings.getString(R.string.auto_correction_threshold_mode_index_off);
        languagePage.thresholdPreference.setValue(off);
        assertEquals(off, PreferenceManager.getDefaultSharedPreferences(settings).getString(key, null));
        assertFalse(languagePage.bigramPreference.isEnabled());
    }

    private static Fragment page(SettingsActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }
}
