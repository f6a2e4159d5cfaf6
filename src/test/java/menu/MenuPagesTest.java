package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.find;
import static starts.TestScreens.tapMenuItem;
import static starts.TestScreens.startKeyboard;

import android.view.View;
import android.widget.EditText;

import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import starts.TestScreens;

/**
 * A sub-page of the keyboard menu: the Selector card opens the cursor pad under its title in place of the grid, the
 * pad's select-all selects the field's text, and the back button closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {
    private EditText field;
    private View keyboard;

    @Test
    public void theSelectorPageOpensUnderItsTitleAndBackClosesIt() {
        TestScreens.Typing typing = startKeyboard();
        field = typing.field;
        keyboard = typing.keyboard;
        field.setText("hello");
        MenuView menu = tapMenuItem(keyboard, "Selector");
        assertEquals(View.VISIBLE, menu.messageTitleView.getVisibility());
        assertEquals("Selector", menu.messageTitleView.getText().toString());
        assertEquals(View.GONE, menu.recyclerView.getVisibility());

        menu.popContainer.findViewById(R.id.container1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, field.getSelectionStart());
        assertEquals(5, field.getSelectionEnd());

        menu.backButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(menu.popContainer.findViewById(R.id.container1));
        assertEquals(View.VISIBLE, menu.recyclerView.getVisibility());
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_MENU));
    }
}
