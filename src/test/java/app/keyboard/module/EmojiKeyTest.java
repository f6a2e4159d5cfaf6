package app.keyboard.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.find;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.tapKey;

import android.preference.PreferenceManager;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import starts.TestScreens;

/**
 * The emoji key setting: on, the letters keyboard's bottom row holds the emoji key (-11) and a tap on it opens the
 * emoji board; off, the keyboard built again has no emoji key.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiKeyTest {

    @Test
    public void theEmojiKeyOfTheSettingOpensTheEmojiBoard() {
        setEmojiKey(true);
        TestScreens.Typing typing = startKeyboard();
        KeyboardView keys = (KeyboardView) find(typing.keyboard, KeyboardView.class);
        assertNotNull(keys.getKeyboard().getKey(-11));
        assertFalse(PanelAccess.isPanelShown(BoardType.BOARD_EMOJI));

        tapKey(keys, -11);
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_EMOJI));
    }

    @Test
    public void withTheSettingOffTheKeyboardHasNoEmojiKey() {
        setEmojiKey(false);
        startKeyboard();
        assertNull(PanelAccess.getKeyboardView().getKeyboard().getKey(-11));
    }

    private static void setEmojiKey(boolean on) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_emoji_key", on).commit();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void emojiKeyBack() {
        setEmojiKey(true);
    }
}
