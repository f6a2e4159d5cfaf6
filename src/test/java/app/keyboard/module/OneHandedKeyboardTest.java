package app.keyboard.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.find;
import static starts.TestScreens.tapMenuItem;
import static starts.TestScreens.startKeyboard;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.keyboard.ui.PanelAccess;
import app.listeners.SettingService;
import app.panel.BoardType;

/**
 * The keyboard menu's Layout item offers the one-handed keyboard: chosen, the keys move beside a side bar and still
 * fit in the screen's width; the bar's close button brings the full-width keyboard back.
 */
@RunWith(RobolectricTestRunner.class)
public class OneHandedKeyboardTest {
    private View keyboard;

    @Test
    public void oneHandedFromTheLayoutItemAndBackWithTheBarsCloseButton() {
        keyboard = startKeyboard().keyboard;
        tapMenuItem(keyboard, "Layout");
        View oneHand = find(keyboard, v -> v.getId() == R.id.one_hand && v.isShown());
        assertNotNull(oneHand);
        oneHand.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(SettingService.isOneHandMode());
        InputViewModule input = PanelAccess.getPanel(BoardType.BOARD_INPUT);
        View bar = SettingService.getOneHandAlignment() == 1 ? input.oneHandRightView : input.oneHandLeftView;
        assertEquals(View.VISIBLE, bar.getVisibility());
        int screen = keyboard.getResources().getDisplayMetrics().widthPixels;
        KeyboardView keys = input.keyboardView;
        assertTrue(keys.getKeyboard().totalWidth + bar.getLayoutParams().width <= screen);

        bar.findViewById(R.id.one_hand_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(SettingService.isOneHandMode());
        input = PanelAccess.getPanel(BoardType.BOARD_INPUT);
        assertEquals(screen, input.keyboardView.getKeyboard().totalWidth);
    }
}
