package app.keyboard.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.keyboard.ui.PanelAccess;
import app.listeners.SettingService;
import app.panel.BoardType;
import menu.MenuView;

/**
 * The keyboard menu's Layout item offers the one-handed keyboard: chosen, the keys move beside a side bar and still
 * fit in the screen's width; the bar's close button brings the full-width keyboard back.
 */
@RunWith(RobolectricTestRunner.class)
public class OneHandedKeyboardTest {
    private View keyboard;

    @Test
    public void oneHandedFromTheLayoutItemAndBackWithTheBarsCloseButton() {
        startKeyboard();
        PanelAccess.sendToPanel(BoardType.BOARD_MENU, null);
        ShadowLooper.idleMainLooper();
        MenuView menu = (MenuView) find(keyboard, MenuView.class, 0);
        for (int i = 0; i < menu.recyclerView.getChildCount(); i++) {
            View item = menu.recyclerView.getChildAt(i);
            if ("Layout".contentEquals(((TextView) find(item, TextView.class, 0)).getText())) {
                item.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        View oneHand = find(keyboard, null, R.id.one_hand);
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

    private void startKeyboard() {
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
        keyboard = ime.onCreateInputView();
        screen.addView(keyboard);
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();
    }

    /** The first view of the type (or, with type null, of the id) in the tree. */
    private static View find(View view, Class<?> type, int id) {
        if (type != null ? type.isInstance(view) : view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
