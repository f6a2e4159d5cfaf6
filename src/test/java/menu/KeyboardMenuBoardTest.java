package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;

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
import app.panel.BoardType;
import app.registry.ServiceManager;
import app.registry.ServiceType;

/**
 * The keyboard menu board: its items lay out in order, and tapping the vibrate
 * switch turns the setting over.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardMenuBoardTest {
    private EditText field;
    private View keyboard;

    @Test
    public void theItemsLayOutAndTheVibrateSwitchTurnsTheSettingOver() {
        startKeyboard();
        // as the strip's centre theme logo opens it (the logo shows only with a theme's toolbar images)
        PanelAccess.sendToPanel(BoardType.BOARD_MENU, null);
        ShadowLooper.idleMainLooper();
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_MENU));
        MenuView menu = (MenuView) find(keyboard, MenuView.class);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.recyclerView.getChildCount(); i++) {
            titles.add(((TextView) find(menu.recyclerView.getChildAt(i), TextView.class)).getText().toString());
        }
        assertEquals(List.of("Theme", "Cool Fonts", "Sound", "Vibrate", "Preferences", "Clipboard", "Selector", "Size",
                "Layout", "Auto-correction"), titles);

        SettingService settings = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        boolean vibrate = settings.isVibrateOn();
        menu.recyclerView.getChildAt(titles.indexOf("Vibrate")).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(!vibrate, settings.isVibrateOn());
        assertEquals(!vibrate, settings.preferences.getBoolean("vibrate_on", vibrate));
    }

    private void startKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        field = new EditText(activity);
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
        keyboard = ime.onCreateInputView();
        screen.addView(keyboard);
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
