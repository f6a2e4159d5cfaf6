package app.inputmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.find;
import static starts.TestScreens.findText;
import static starts.TestScreens.startKeyboard;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.sticker.Key;
import starts.TestScreens;

/**
 * A key pressed on the keyboard LatinIME shows its preview above it (KeyPreviewController); held, a key with more
 * keys opens them in a panel over the keyboard, and the more key the finger slides to and is let go on is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyPreviewTest {
    @Test
    public void aPressedKeyShowsItsPreviewAndALongPressTypesThePickedMoreKey() {
        TestScreens.Typing typing = startKeyboard();
        KeyboardView keys = (KeyboardView) find(typing.keyboard, KeyboardView.class);
        Key e = keys.getKeyboard().getKey('e');
        e.moreKeys = new String[] {"é", "è", "ê"};
        float x = e.x + e.width / 2f + keys.getPaddingLeft();
        float y = e.y + e.height / 2f + keys.getPaddingTop();
        long now = SystemClock.uptimeMillis();
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper();
        View root = keys.getRootView();
        assertNotNull(findText(root, "e"));

        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        MoreKeysKeyboardView panel = (MoreKeysKeyboardView) keys.keyPreviewController.moreKeysPanel;
        assertTrue(panel != null && panel.isShown());
        Key second = panel.getKeyboard().getKeys().get(1);
        float px = panel.offsetX + second.x + second.width / 2f;
        float py = panel.offsetY + second.y + second.height / 2f;
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now + 450, MotionEvent.ACTION_MOVE, px, py, 0));
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, px, py, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals("è", typing.field.getText().toString());
        assertFalse(panel.isShown());
        assertTrue(findText(root, "e") == null);
    }
}
