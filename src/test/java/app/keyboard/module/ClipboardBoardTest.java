package app.keyboard.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.findText;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.tapRightEntry;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.keyboard.extras.ClipboardHistory;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import starts.TestScreens;
import util.Prefs;

/** Text the user copies shows on the clipboard board (the strip's clipboard entry); tapping it puts it in the field. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardBoardTest {
    private EditText field;
    private View keyboard;

    @Before
    @After
    public void forgetTheLastTestsHistory() {
        // the history and the event bus are kept for the process; each test has its own clipboard and keyboard
        ReflectionHelpers.setStaticField(ClipboardHistory.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Test
    public void copiedTextShowsOnTheBoardAndATappedEntryGoesIntoTheField() {
        LatinIME ime = showTheKeyboard();
        ClipboardManager clipboard = (ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "meet at noon"));
        ShadowLooper.idleMainLooper();

        tapRightEntry(keyboard, 1); // the right-hand entries: sticker, clipboard, hide
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_CLIPBOARD));
        TextView clip = (TextView) findText(keyboard, "meet at noon");
        assertNotNull(clip);
        clip.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("meet at noon", field.getText().toString());
    }

    @Test
    public void aRecopiedClipMovesToTheFrontAndNothingIsKeptWhileTheSwitchIsOff() {
        LatinIME ime = showTheKeyboard();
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

    private LatinIME showTheKeyboard() {
        TestScreens.Typing typing = startKeyboard();
        field = typing.field;
        keyboard = typing.keyboard;
        return typing.ime;
    }
}
