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

import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;

/**
 * The emoji board (the toolbar's fun entry, then the board's emoji button): its categories load, a tapped emoji goes
 * into the field and comes first on the recent page.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiBoardTest {
    private EditText field;
    private View keyboard;

    @Test
    public void theCategoriesLoadAndATappedEmojiGoesIntoTheField() {
        openEmojiBoard();
        RecyclerViewIndicator categories = (RecyclerViewIndicator) find(keyboard, RecyclerViewIndicator.class);
        assertEquals(8, categories.getChildCount());
        TextView smile = (TextView) findText(keyboard, "😀");
        assertNotNull(smile);
        smile.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("😀", field.getText().toString());
    }

    @Test
    public void aTappedEmojiShowsOnTheRecentPage() {
        openEmojiBoard();
        findText(keyboard, "😂").performClick();
        ShadowLooper.idleMainLooper();
        RecyclerViewIndicator categories = (RecyclerViewIndicator) find(keyboard, RecyclerViewIndicator.class);
        categories.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pages = (ViewPager) find(keyboard, ViewPager.class);
        assertEquals(0, pages.getCurrentItem());
        View recent = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == 0) {
                recent = findText(page, "😂");
            }
        }
        assertNotNull(recent);
        recent.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("😂😂", field.getText().toString());
    }

    private void openEmojiBoard() {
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
        // the strip's right-hand entries: fun (sticker), clipboard, hide; the board's buttons: abc, emoji, ...
        FunctionStripView strip = (FunctionStripView) find(keyboard, FunctionStripView.class);
        strip.funEntryView.getContainerRight().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_EMOJI));
        ViewGroup buttons = (ViewGroup) find(keyboard, EvteFenView.class);
        ((ViewGroup) buttons.getChildAt(1)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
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
