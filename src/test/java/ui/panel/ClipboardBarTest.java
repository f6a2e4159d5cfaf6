package ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.startKeyboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.keyboard.extras.ClipboardHistory;
import app.keyboard.module.ClipboardModule;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;

/** The clipboard board's bar: it counts the kept clips, its clear button drops them, and it goes with the board. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardBarTest {

    @After
    public void forgetThisTestsHistory() {
        ReflectionHelpers.setStaticField(ClipboardHistory.class, "instance", null);
    }

    @Test
    public void theBarCountsTheClipsAndClearDropsThem() {
        // the history and the event bus are kept for the process; this test has its own
        ReflectionHelpers.setStaticField(ClipboardHistory.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        LatinIME ime = startKeyboard().ime;
        ClipboardHistory history = ClipboardHistory.getInstance();
        history.getItems().clear();
        ClipboardManager clipboard = (ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("a", "first"));
        clipboard.setPrimaryClip(ClipData.newPlainText("b", "second"));
        ShadowLooper.idleMainLooper();

        PanelAccess.sendToPanel(BoardType.BOARD_CLIPBOARD, null);
        ShadowLooper.idleMainLooper();
        assertTrue(PanelAccess.isPanelShown(BoardType.FLOAT_CLIPBOARD_CLEAR));
        ClipboardPanel bar = PanelAccess.getPanel(BoardType.FLOAT_CLIPBOARD_CLEAR);
        assertEquals("2 clips", bar.countText.getText().toString());

        bar.clearIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, history.getItems().size());
        assertEquals("0 clips", bar.countText.getText().toString());

        ClipboardModule board = PanelAccess.getPanel(BoardType.BOARD_CLIPBOARD);
        board.moduleView.findViewById(R.id.back_btn).performClick(); // the bar goes with its board
        ShadowLooper.idleMainLooper();
        assertTrue(!PanelAccess.isPanelShown(BoardType.FLOAT_CLIPBOARD_CLEAR));
    }
}
