package app.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.find;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.tap;
import static starts.TestScreens.tapKey;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.inputmethod.core.dictionary.internal.ExpandableBinaryDictionary;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ime.input.InputController2;
import starts.TestScreens;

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
        TestScreens.Typing typing = startKeyboard();
        View keyboard = typing.keyboard;
        assertNotNull(keyboard);
        EditText field = typing.field;
        LatinIME ime = typing.ime;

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
}
