package clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.findText;
import static starts.TestScreens.startKeyboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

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

/** Text just copied is offered in a bar over the strip; tapping the bar pastes it, and the next copy is offered. */
@RunWith(RobolectricTestRunner.class)
public class CopiedTextBarTest {

    @Before
    @After
    public void freshHistory() {
        // the history (with its unused last clip) and the event bus are kept for the process; this test has its own
        ReflectionHelpers.setStaticField(ClipboardHistory.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Test
    public void theJustCopiedTextIsOfferedAndATapPastesIt() {
        TestScreens.Typing typing = startKeyboard();
        ClipboardManager clipboard = (ClipboardManager) typing.ime.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("a", "meet at noon"));
        ShadowLooper.idleMainLooper();

        assertTrue(PanelAccess.isPanelShown(BoardType.EXTRA_CLIPBOARD));
        assertNotNull(findText(typing.keyboard, "meet at noon"));
        ExtraClipboardView bar = PanelAccess.getPanel(BoardType.EXTRA_CLIPBOARD);
        bar.rootView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("meet at noon", typing.field.getText().toString());
        assertFalse(PanelAccess.isPanelShown(BoardType.EXTRA_CLIPBOARD));

        clipboard.setPrimaryClip(ClipData.newPlainText("b", "second"));
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(typing.keyboard, "second"));
    }
}
