package sticker.store;

import static org.junit.Assert.assertEquals;

import androidx.preference.CheckBoxPreference;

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

/** The advanced settings (opened from the keyboard settings): a switch there changes what the keyboard's settings service answers. */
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
}
