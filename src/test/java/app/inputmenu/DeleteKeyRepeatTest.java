package app.inputmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;


import app.sticker.Key;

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
        View keyboard = ime.onCreateInputView();
        screen.addView(keyboard);
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();
        keys = (KeyboardView) find(keyboard, KeyboardView.class);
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

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
