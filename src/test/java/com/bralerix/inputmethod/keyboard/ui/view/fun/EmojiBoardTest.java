package com.bralerix.inputmethod.keyboard.ui.view.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.find;
import static starts.TestScreens.findText;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.tapRightEntry;
import static starts.TestScreens.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.emoji.popup.EmojiPopup;
import app.keyboard.ui.PanelAccess;
import app.listeners.SettingService;
import app.panel.BoardType;
import starts.TestScreens;

/**
 * The emoji board (the toolbar's fun entry, then the board's emoji button): its categories load, a tapped emoji goes
 * into the field and comes first on the recent page; a long-pressed emoji offers its skin tones.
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

    @After
    public void forgetTheTone() {
        EmojiPopup.dismissPopups();
        SettingService.setSkinTone(0x1F44D, 0);
    }

    @Test
    public void aPickedSkinToneIsTypedAndShownOnTheEmoji() throws Exception {
        openEmojiBoard();
        TextView thumb = (TextView) findText(keyboard, "👍");
        assertTrue(thumb.performLongClick());
        String toned = "👍" + new String(Character.toChars(0x1F3FC));
        EmojiPopup.popup.getContentView().findViewById(R.id.emoji_6_3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(toned, field.getText().toString());
        assertNull(EmojiPopup.popup);
        waitFor(() -> toned.equals(thumb.getText().toString()));
        assertEquals(toned, thumb.getText().toString());
    }

    private void openEmojiBoard() {
        TestScreens.Typing typing = startKeyboard();
        field = typing.field;
        keyboard = typing.keyboard;
        // the strip's right-hand entries: fun (sticker), clipboard, hide; the board's buttons: abc, emoji, ...
        tapRightEntry(keyboard, 0);
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_EMOJI));
        ViewGroup buttons = (ViewGroup) find(keyboard, EvteFenView.class);
        ((ViewGroup) buttons.getChildAt(1)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }
}
