package app.inputmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static starts.TestScreens.find;
import static starts.TestScreens.startKeyboard;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.sticker.Key;
import starts.TestScreens;

/**
 * The delete key of the keyboard LatinIME shows: a tap deletes one letter; held, it deletes again and again
 * (KeyRepeatController's timer) until it is let go, and its release deletes nothing more. A letter held as long
 * as a long press is still typed once on release.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteKeyRepeatTest {
    private EditText field;
    private KeyboardView keys;

    @Before
    public void showTheKeyboard() {
        TestScreens.Typing typing = startKeyboard();
        field = typing.field;
        keys = (KeyboardView) find(typing.keyboard, KeyboardView.class);
        assertNotNull(keys);
    }

    @Test
    public void aTapDeletesOneLetterAndAHeldDeleteKeyGoesOnDeleting() {
        for (char c : "abcdefgh".toCharArray()) {
            hold(c, 0);
        }
        assertEquals("abcdefgh", field.getText().toString());

        hold(-5, 0);
        assertEquals("abcdefg", field.getText().toString());

        // held past the long-press delay (300 ms), then every repeat interval (50 ms): 1 + 3 letters
        hold(-5, 300 + 3 * 50 + 10);
        assertEquals("abc", field.getText().toString());
    }

    @Test
    public void aLetterHeldLongIsTypedOnceOnRelease() {
        hold('x', 600);
        assertEquals("x", field.getText().toString());
    }

    private void hold(int code, long millis) {
        Key key = keys.getKeyboard().getKey(code);
        float x = key.x + key.width / 2f + keys.getPaddingLeft();
        float y = key.y + key.height / 2f + keys.getPaddingTop();
        long now = SystemClock.uptimeMillis();
        keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper();
        if (millis > 0) {
            ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        keys.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
