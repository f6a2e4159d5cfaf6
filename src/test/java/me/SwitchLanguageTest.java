package me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static starts.TestScreens.find;
import static starts.TestScreens.startKeyboard;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.obvobex.KeyboardSubtype;
import app.obvobex.SubtypeContainer;
import view.binding.BindingManager;
import view.binding.ItemBinding;

/**
 * With two keyboard languages enabled, the language entry of the keyboard's top strip shows; a tap on it moves the
 * keyboard to the next language (its layout is built again for it), and another tap back to the first.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchLanguageTest {
    private KeyboardSubtype welsh;

    @Test
    public void theLanguageEntryMovesTheKeyboardToTheNextLanguageAndBack() {
        SubtypeContainer languages = SubtypeContainer.getInstance();
        KeyboardSubtype first = languages.getCurrentSubtype();
        welsh = languages.findSubtype("cy", "qwerty");
        languages.enableSubtype(welsh, false);

        View keyboard = startKeyboard().keyboard;

        FunctionStripView strip = (FunctionStripView) find(keyboard, FunctionStripView.class);
        View entry = null;
        for (Object presenter : strip.getFunEntryView().presenters) {
            ItemBinding binding = ((BindingManager) presenter).bindings.valueAt(0).items.get(0);
            if (binding instanceof GatedVisibilityEntry) {
                entry = binding.itemView;
            }
        }
        assertNotNull(entry);
        assertEquals(View.VISIBLE, entry.getVisibility());
        KeyboardView keys = (KeyboardView) find(keyboard, KeyboardView.class);
        assertEquals(first, keys.getKeyboard().subtypeInfo.subtype);

        entry.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(welsh, languages.getCurrentSubtype());
        keys = (KeyboardView) find(keyboard, KeyboardView.class);
        assertEquals(welsh, keys.getKeyboard().subtypeInfo.subtype);

        entry.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(first, languages.getCurrentSubtype());
    }

    @After
    public void backToOneLanguage() {
        SubtypeContainer languages = SubtypeContainer.getInstance();
        if (welsh != null) {
            languages.removeSubtype(welsh);
        }
    }
}
