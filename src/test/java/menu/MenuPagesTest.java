package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;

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
        startKeyboard();
        field.setText("hello");
        PanelAccess.sendToPanel(BoardType.BOARD_MENU, null);
        ShadowLooper.idleMainLooper();
        MenuView menu = (MenuView) find(keyboard, MenuView.class);
        for (int i = 0; i < menu.recyclerView.getChildCount(); i++) {
            View card = menu.recyclerView.getChildAt(i);
            if ("Selector".contentEquals(((TextView) find(card, TextView.class)).getText())) {
                card.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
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
