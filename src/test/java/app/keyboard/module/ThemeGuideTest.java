package app.keyboard.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.fieldOnScreen;
import static starts.TestScreens.NOTES;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import starts.TestScreens;
import theme3.ThemeManager;
import util.Prefs;

/**
 * A new user's first keyboard on another app's field shows the theme guide a moment after it opens; a tapped
 * theme of its grid becomes the keyboard's theme and the guide closes, and it is not shown a second time.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeGuideTest {

    @Test
    public void aTappedGuideThemeIsAppliedAndTheGuideClosesForGood() {
        TestScreens.Typing typing = fieldOnScreen(true).startInput(Robolectric.setupService(LatinIME.class), NOTES);
        LatinIME ime = typing.ime;
        EditorInfo editorInfo = typing.editorInfo;
        View keyboard = typing.keyboard;
        // the input method's window is on screen (here its view is put into the activity's screen)
        ReflectionHelpers.setField(ime, "mIsInputViewShown", true);
        ReflectionHelpers.setField(ime, "mDecorViewVisible", true);
        ime.onStartInputView(editorInfo, false);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_THEME_GUIDE));
        RecyclerView grid = keyboard.getRootView().findViewById(R.id.themeRV);
        assertNotNull(grid);
        ShadowLooper.idleMainLooper();
        ThemeGuideModule.ThemeAdapter adapter = (ThemeGuideModule.ThemeAdapter) grid.getAdapter();
        int pick = ThemeManager.SingletonHolder.INSTANCE.isSameAsCurrent(adapter.themes.get(0)) ? 1 : 0;
        String themeId = adapter.themes.get(pick).themeId;
        grid.getChildAt(pick).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(themeId, ThemeManager.SingletonHolder.INSTANCE.currentTheme.themeId);
        assertFalse(PanelAccess.isPanelShown(BoardType.BOARD_THEME_GUIDE));
        assertTrue(Prefs.getBoolean("theme_guided"));

        ime.onStartInputView(editorInfo, true);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(PanelAccess.isPanelShown(BoardType.BOARD_THEME_GUIDE));
    }
}
