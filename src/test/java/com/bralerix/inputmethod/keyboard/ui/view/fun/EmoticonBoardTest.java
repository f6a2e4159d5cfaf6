package com.bralerix.inputmethod.keyboard.ui.view.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.find;
import static starts.TestScreens.findText;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.tapRightEntry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import starts.TestScreens;

/** The emoticon board (the toolbar's fun entry, then the board's emoticon button): a tapped face goes into the field. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonBoardTest {
    private EditText field;
    private View keyboard;
    private final FunModel.FunType openedOn = FunContainerView.defaultFunType;

    @After
    public void leaveTheBoardAsFound() {
        FunContainerView.defaultFunType = openedOn; // the board opens on the last tapped page
    }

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
        TestScreens.Typing typing = startKeyboard();
        field = typing.field;
        keyboard = typing.keyboard;
        // the strip's right-hand entries: fun (sticker), clipboard, hide; the board's buttons: abc, emoji, sticker, emoticon
        tapRightEntry(keyboard, 0);
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_EMOJI));
    }
}
