package me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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
        screen.addView(keyboard);
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();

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
