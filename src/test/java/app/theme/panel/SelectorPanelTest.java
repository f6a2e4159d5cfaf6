package app.theme.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.find;
import static starts.TestScreens.tapMenuItem;
import static starts.TestScreens.findText;
import static starts.TestScreens.startKeyboard;

import android.view.View;
import android.widget.EditText;

import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import starts.TestScreens;

/**
 * The keyboard menu's Selector item opens the text-edit keys: "Select all" selects the field's text, after which the
 * same key reads "Cut" and cuts it; Paste, enabled once the clipboard holds it, puts it back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectorPanelTest {

    @Test
    public void selectAllThenCutThenPaste() {
        TestScreens.Typing typing = startKeyboard();
        EditText field = typing.field;
        field.setText("hello");
        field.setSelection(5);
        tapMenuItem(typing.keyboard, "Selector");
        View cutOrSelectAll = find(typing.keyboard, v -> v.getId() == R.id.container1 && v.isShown());
        assertNotNull(findText(cutOrSelectAll, "Select all"));
        cutOrSelectAll.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, field.getSelectionStart());
        assertEquals(5, field.getSelectionEnd());

        assertNotNull(findText(cutOrSelectAll, "Cut"));
        cutOrSelectAll.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", field.getText().toString());

        View paste = find(typing.keyboard, v -> v.getId() == R.id.container3 && v.isShown());
        assertTrue(paste.isEnabled());
        paste.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("hello", field.getText().toString());
    }
}
