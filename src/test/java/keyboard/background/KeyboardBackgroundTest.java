package keyboard.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.fieldOnScreen;
import static starts.TestScreens.NOTES;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.keyboard.module.FunModule;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import starts.TestScreens;
import theme3.ThemeManager;

/**
 * The keyboard's background: the theme's image lies under the keys; a board opened over them (the emoji board)
 * shows a blurred copy of it.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardBackgroundTest {

    @Test
    public void theThemesImageLiesUnderTheKeysAndABoardShowsItBlurred() throws InterruptedException {
        LatinIME ime = startKeyboard();
        InputRootView root = ime.inputViewController.rootView;
        ImageView image = root.findViewById(R.id.keyboard_bg_imageview);
        assertNotNull(image);
        Drawable background = image.getBackground();
        assertTrue(background instanceof BitmapDrawable);
        Drawable themes = ThemeManager.SingletonHolder.INSTANCE.getDrawableByName("keyboardBackground");
        assertEquals(((BitmapDrawable) themes).getBitmap().getPixel(0, 0),
                ((BitmapDrawable) background).getBitmap().getPixel(0, 0));
        assertEquals(0, root.indexOfChild(image));

        PanelAccess.sendToPanel(BoardType.BOARD_EMOJI, null);
        ShadowLooper.idleMainLooper();
        FunModule board = PanelAccess.getPanel(BoardType.BOARD_EMOJI);
        KeyboardBackgroundView boards = board.contentHelper;
        for (int i = 0; i < 100 && boards.getBackgroundView().getBackground() != boards.blurredDrawable; i++) {
            Thread.sleep(20); // the blur is drawn off the main thread, then posted
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(boards.blurredDrawable);
        assertSame(boards.blurredDrawable, boards.getBackgroundView().getBackground());
        assertNotSame(boards.backgroundDrawable, boards.blurredDrawable);
    }

    private static LatinIME startKeyboard() {
        TestScreens.Typing typing = fieldOnScreen(true);
        LatinIME ime = Robolectric.setupService(LatinIME.class);
        ThemeManager themes = ThemeManager.SingletonHolder.INSTANCE;
        themes.applyTheme(themes.createDefaultApkTheme(ime)); // this app's own theme, whatever ran before
        typing.startInput(ime, NOTES).show();
        return ime;
    }
}
