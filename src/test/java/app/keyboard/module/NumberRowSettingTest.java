package app.keyboard.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.ui.PanelAccess;
import app.listeners.SettingService;
import app.sticker.Key;
import app.sticker.KeyDetector2;
import sticker.store.SettingsFragment;

/**
 * The number row of the keyboard settings: switched on, the letter keyboard shown on a field is built again with
 * the digits 1-0 as its top row.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberRowSettingTest {

    @Test
    public void theNumberRowSettingPutsTheDigitsAboveTheLetters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        EditText field = new EditText(activity);
        screen.addView(field);
        activity.setContentView(screen);
        field.requestFocus();
        LatinIME ime = Robolectric.setupService(LatinIME.class);
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.packageName = "com.example.notes";
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        ReflectionHelpers.callInstanceMethod(android.inputmethodservice.InputMethodService.class, ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, editorInfo),
                ClassParameter.from(boolean.class, false));
        View keyboard = ime.onCreateInputView();
        screen.addView(keyboard);
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();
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
