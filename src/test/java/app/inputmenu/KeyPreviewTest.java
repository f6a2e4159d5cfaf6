package app.inputmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
        long now = pressE(keys);
        ShadowLooper.idleMainLooper();
        View root = keys.getRootView();
        assertNotNull(findText(root, "e"));

        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        MoreKeysKeyboardView panel = (MoreKeysKeyboardView) keys.keyPreviewController.moreKeysPanel;
        assertTrue(panel != null && panel.isShown());
        pickSecond(keys, panel, now);

        assertEquals("è", typing.field.getText().toString());
        assertFalse(panel.isShown());
        assertTrue(findText(root, "e") == null);
    }

    @Test
    public void aKeyboardViewReplacedByANewInputViewNoLongerOpensPanels() {
        TestScreens.Typing typing = startKeyboard();
        KeyboardView old = (KeyboardView) find(typing.keyboard, KeyboardView.class);
        // the input method creates its input view again (as on a refresh): the new one takes the old one's place
        typing.screen.removeView(typing.keyboard);
        typing.keyboard = typing.ime.onCreateInputView();
        typing.screen.addView(typing.keyboard);
        typing.show();
        KeyboardView keys = (KeyboardView) find(typing.keyboard, KeyboardView.class);
        assertTrue(keys != old && keys.isAttachedToWindow() && !old.isAttachedToWindow());

        long now = pressE(keys);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(old.keyPreviewController.moreKeysPanel);
        MoreKeysKeyboardView panel = (MoreKeysKeyboardView) keys.keyPreviewController.moreKeysPanel;
        pickSecond(keys, panel, now);
        assertEquals("è", typing.field.getText().toString());
    }

    /** Puts three more keys on 'e' and puts a finger down on it; returns when. */
    private static long pressE(KeyboardView keys) {
        Key e = keys.getKeyboard().getKey('e');
        e.moreKeys = new String[] {"é", "è", "ê"};
        float x = e.x + e.width / 2f + keys.getPaddingLeft();
        float y = e.y + e.height / 2f + keys.getPaddingTop();
        long now = SystemClock.uptimeMillis();
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        return now;
    }

    /** The finger slides to the panel's second more key and is let go there. */
    private static void pickSecond(KeyboardView keys, MoreKeysKeyboardView panel, long now) {
        Key second = panel.getKeyboard().getKeys().get(1);
        float px = panel.offsetX + second.x + second.width / 2f;
        float py = panel.offsetY + second.y + second.height / 2f;
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now + 450, MotionEvent.ACTION_MOVE, px, py, 0));
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, px, py, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
