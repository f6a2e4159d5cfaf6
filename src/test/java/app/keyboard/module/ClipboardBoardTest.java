package app.keyboard.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.keyboard.extras.ClipboardHistory;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import util.Prefs;

/** Text the user copies shows on the clipboard board (the strip's clipboard entry); tapping it puts it in the field. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardBoardTest {
    private EditText field;
    private View keyboard;

    @Before
    public void forgetTheLastTestsHistory() {
        // the history and the event bus are kept for the process; each test has its own clipboard and keyboard
        ReflectionHelpers.setStaticField(ClipboardHistory.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Test
    public void copiedTextShowsOnTheBoardAndATappedEntryGoesIntoTheField() {
        LatinIME ime = startKeyboard();
        ClipboardManager clipboard = (ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "meet at noon"));
        ShadowLooper.idleMainLooper();

        FunctionStripView strip = (FunctionStripView) find(keyboard, FunctionStripView.class);
        // the right-hand entries: sticker, clipboard, hide
        strip.funEntryView.getContainerRight().getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_CLIPBOARD));
        TextView clip = (TextView) findText(keyboard, "meet at noon");
        assertNotNull(clip);
        clip.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("meet at noon", field.getText().toString());
    }

    @Test
    public void aRecopiedClipMovesToTheFrontAndNothingIsKeptWhileTheSwitchIsOff() {
        LatinIME ime = startKeyboard();
        ClipboardManager clipboard = (ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardHistory history = ClipboardHistory.getInstance();
        int before = history.getItems().size();
        clipboard.setPrimaryClip(ClipData.newPlainText("a", "first"));
        clipboard.setPrimaryClip(ClipData.newPlainText("b", "second"));
        clipboard.setPrimaryClip(ClipData.newPlainText("a", "first"));
        ShadowLooper.idleMainLooper();
        assertEquals(before + 2, history.getItems().size());
        assertEquals("first", history.getItems().get(0).getContent());

        Prefs.putBoolean(ClipboardHistory.PREF_SWITCH, false);
        clipboard.setPrimaryClip(ClipData.newPlainText("c", "secret"));
        ShadowLooper.idleMainLooper();
        assertEquals(before + 2, history.getItems().size());
    }

    private LatinIME startKeyboard() {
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
        return ime;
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

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
