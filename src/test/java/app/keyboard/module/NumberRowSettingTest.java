package app.keyboard.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static starts.TestScreens.startKeyboard;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.preference.CheckBoxPreference;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ui.SettingsActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.ui.PanelAccess;
import app.listeners.SettingService;
import app.sticker.Key;
import app.sticker.KeyDetector2;
import starts.TestScreens;
import sticker.store.SettingsFragment;

/**
 * The number row of the keyboard settings: switched on, the letter keyboard shown on a field is built again with
 * the digits 1-0 as its top row.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberRowSettingTest {

    @Test
    public void theNumberRowSettingPutsTheDigitsAboveTheLetters() {
        TestScreens.Typing typing = startKeyboard();
        LatinIME ime = typing.ime;
        EditorInfo editorInfo = typing.editorInfo;
        View keyboard = typing.keyboard;
        assertNull(PanelAccess.getKeyboardView().getKeyboard().getKey('1'));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        SettingsFragment page = (SettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        CheckBoxPreference numberRow = page.findPreference("pref_number_input_key");
        numberRow.performClick();
        ShadowLooper.idleMainLooper();
        ime.onStartInputView(editorInfo, true); // back on the field
        ShadowLooper.idleMainLooper();

        KeyDetector2 letters = PanelAccess.getKeyboardView().getKeyboard();
        List<String> top = new ArrayList<>();
        for (Key key : letters.getKeys()) {
            if (key.row == 0) {
                top.add(key.label);
            }
        }
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7", "8", "9", "0"), top);
        assertEquals(1, letters.getKey('q').row);
    }

    @After
    public void numberRowOff() {
        SettingService.numberInputKeyEnabled = null;
    }
}
