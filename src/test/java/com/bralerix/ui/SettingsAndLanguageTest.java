package com.bralerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.obvobex.KeyboardSubtype;
import app.obvobex.SubtypeContainer;
import sticker.store.SettingsFragment;

/** The keyboard settings: a switch is saved in the settings; a language added becomes the keyboard's language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndLanguageTest {

    private KeyboardSubtype added;

    @After
    public void backToOneLanguage() {
        if (added != null) {
            SubtypeContainer.getInstance().removeSubtype(added); // the languages are kept for the process
        }
    }

    @Test
    public void aToggledSettingIsSaved() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        SettingsFragment page = (SettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        CheckBoxPreference popup = page.findPreference("popup_on");
        assertTrue(popup.isChecked());
        popup.performClick();
        assertFalse(popup.isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("popup_on", true));
        popup.performClick(); // back on: the keyboard's settings service keeps the value for the process
    }

    @Test
    public void anAddedLanguageBecomesTheKeyboardsLanguage() {
        LanguageChooserActivity chooser = Robolectric.buildActivity(LanguageChooserActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = chooser.languageList;
        list.measure(1080, 4000);
        list.layout(0, 0, 1080, 4000);
        int row = -1;
        for (int i = 0; i < list.getChildCount() && row < 0; i++) {
            View add = list.getChildAt(i).findViewById(R.id.language_add);
            if (add.getVisibility() == View.VISIBLE) row = i;
        }
        View item = list.getChildAt(row);
        String name = ((TextView) item.findViewById(R.id.language_name)).getText().toString();
        item.findViewById(R.id.language_add).performClick();
        ShadowLooper.idleMainLooper();

        KeyboardSubtype current = added = SubtypeContainer.getInstance().getCurrentSubtype();
        assertEquals(name, current.getName());
        assertTrue(chooser.enabledLanguages.contains(current));
    }
}
