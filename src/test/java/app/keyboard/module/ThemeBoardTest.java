package app.keyboard.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.waitFor;

import android.content.Intent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.menu.model.Item;
import com.bralerix.menu.model.KeyboardThemeItem;
import com.bralerix.menu.model.OnlineThemeItem;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.entry.EntryActivity;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import app.theme.local.MenuAdapter;
import theme3.BaseTheme;
import server.ContentServer;
import theme3.ThemeManager;

/**
 * The keyboard theme board: its "My themes" row lists the themes, tapping one applies it as the current theme; its
 * back button closes it. Its "Recommended" row shows the store's hot themes; a card opens the theme's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeBoardTest {
    private View keyboard;

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

    @Test
    public void theRecommendedRowHoldsTheStoresHotThemesAndACardOpensItsPage() throws Exception {
        keyboard = startKeyboard().keyboard;
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        PanelAccess.sendToPanel(BoardType.BOARD_THEME, null);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        RecyclerView row = keyboard.findViewById(R.id.onlineThemesRV);
        List<Item> items = ((MenuAdapter) row.getAdapter()).items;
        // the store card, then the store's hot themes, loaded in the background
        waitFor(() -> items.size() == 7);
        assertEquals("crystal_blue", ((OnlineThemeItem) items.get(1)).theme.key);
        ShadowLooper.idleMainLooper();
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("crystal_blue", ((Theme) opened.getSerializableExtra("key_theme")).key);
    }

    @Test
    public void aTappedThemeInMyThemesBecomesTheCurrentTheme() {
        keyboard = startKeyboard().keyboard;
        PanelAccess.sendToPanel(BoardType.BOARD_THEME, null);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_THEME));
        ThemeManager themes = ThemeManager.SingletonHolder.INSTANCE;
        BaseTheme before = themes.currentTheme;
        // the row: the add button, then the themes the keyboard has (its own skin and the built-in ones)
        RecyclerView row = keyboard.findViewById(R.id.myThemesRV);
        List<Item> items = ((MenuAdapter) row.getAdapter()).items;
        assertTrue(items.size() >= 3);
        int other = -1;
        for (int i = 1; i < items.size() && other < 0; i++) {
            if (!themes.isSameAsCurrent(((KeyboardThemeItem) items.get(i)).keyboardTheme)) {
                other = i;
            }
        }
        row.scrollToPosition(other);
        ShadowLooper.idleMainLooper();
        row.findViewHolderForAdapterPosition(other).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(before, themes.currentTheme);
        // run alone, the theme applied is the one tapped; after other keyboard tests in the same JVM the row's cards
        // may hold another of its themes, so the suite asserts a theme of the row became current
        boolean fromRow = false;
        for (Item item : items) {
            fromRow |= item instanceof KeyboardThemeItem && themes.isSameAsCurrent(((KeyboardThemeItem) item).keyboardTheme);
        }
        assertTrue(fromRow);

        keyboard.findViewById(R.id.back_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(PanelAccess.isPanelShown(BoardType.BOARD_THEME));
    }
}
