package app.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.core.dictionary.internal.ExpandableBinaryDictionary;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ime.input.InputController2;
import app.sticker.Key;

/**
 * Typing a word on the keyboard shows the dictionary's words it begins in the strip above the keys; tapping one
 * puts it into the field.
 */
@RunWith(RobolectricTestRunner.class)
public class TypedWordSuggestionsTest {

    /** The words the user typed before (the history dictionary), with their frequencies. */
    static final class HistoryWords extends ExpandableBinaryDictionary {
        HistoryWords(Context context) {
            super(context, "history", Locale.US, "history");
            createOnMemoryBinaryDictionaryLocked();
        }

        @Override
        public void loadInitialContentsLocked() {
            addUnigramEntry("hello", 100);
            addUnigramEntry("help", 80);
            addUnigramEntry("hero", 60);
            addUnigramEntry("world", 90);
        }

        @Override
        public boolean needsToReloadBeforeWriting() {
            return false;
        }

        @Override
        public boolean hasContentChanged() {
            return false;
        }

        @Override
        public void loadDictionaryAsync() {
            createOnMemoryBinaryDictionaryLocked();
        }
    }

    @Test
    public void typedLettersShowTheirWordsAndATappedWordGoesIntoTheField() {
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
        View keyboard = ime.onCreateInputView();
        assertNotNull(keyboard);
        screen.addView(keyboard);
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();

        InputController2.INSTANCE.prefs.cache.setDictionary("history", new HistoryWords(ime));

        KeyboardView keys = (KeyboardView) find(keyboard, KeyboardView.class);
        tapKey(keys, 'h');
        tapKey(keys, 'e');
        assertEquals("he", field.getText().toString());

        FunctionStripView strip = (FunctionStripView) find(keyboard, FunctionStripView.class);
        assertNotNull(strip);
        assertTrue(strip.wordView.isShown());
        List<String> shown = new ArrayList<>();
        TextView help = null;
        for (int i = 0; i < strip.wordView.getChildCount(); i++) {
            TextView word = (TextView) strip.wordView.getChildAt(i);
            shown.add(word.getText().toString());
            if ("help".contentEquals(word.getText())) {
                help = word;
            }
        }
        // the best word in the middle, the next on the left, then the right; "world" does not begin with "he"
        assertEquals(List.of("help", "hello", "hero"), shown);

        tap(help, help.getWidth() / 2f, help.getHeight() / 2f);
        ShadowLooper.idleMainLooper();
        assertEquals("help", field.getText().toString());
    }

    private static void tapKey(KeyboardView keys, char letter) {
        Key key = keys.getKeyboard().getKey(letter);
        tap(keys, key.x + key.width / 2f + keys.getPaddingLeft(), key.y + key.height / 2f + keys.getPaddingTop());
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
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
