package com.bralerix.inputmethod.keyboard.ui.view.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;

/** The emoticon board (the toolbar's fun entry, then the board's emoticon button): a tapped face goes into the field. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonBoardTest {
    private EditText field;
    private View keyboard;

    @Test
    public void aTappedEmoticonGoesIntoTheField() {
        openFunBoard();
        ViewGroup buttons = (ViewGroup) find(keyboard, EvteFenView.class);
        ((ViewGroup) buttons.getChildAt(3)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(keyboard, "Angry"));
        View face = findText(keyboard, "(^_^)");
        assertNotNull(face);
        ((View) face.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("(^_^)", field.getText().toString());
    }

    private void openFunBoard() {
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
        keyboard = ime.onCreateInputView();
        screen.addView(keyboard);
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper();
        // the strip's right-hand entries: fun (sticker), clipboard, hide; the board's buttons: abc, emoji, sticker, emoticon
        FunctionStripView strip = (FunctionStripView) find(keyboard, FunctionStripView.class);
        strip.funEntryView.getContainerRight().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_EMOJI));
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
