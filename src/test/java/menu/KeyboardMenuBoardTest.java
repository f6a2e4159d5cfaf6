package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.find;
import static starts.TestScreens.startKeyboard;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
    private View keyboard;

    @Test
    public void theItemsLayOutAndTheVibrateSwitchTurnsTheSettingOver() {
        keyboard = startKeyboard().keyboard;
        // as the strip's centre theme logo opens it (the logo shows only with a theme's toolbar images)
        PanelAccess.sendToPanel(BoardType.BOARD_MENU, null);
        MenuView.lastClickTime = 0; // menu taps within 200 ms count once: an earlier test's tap is not this one's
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
}
