package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static starts.TestScreens.find;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.tapRightEntry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.menu.KeyboardMenuBuilder;
import app.menu2.AnimatedMenuItem;

import com.bralerix.inputmethod.keyboard.ui.view.fun.EvteFenView;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A builtin push with red dots sets the badge digits; the keyboard menu's theme item shows its dot until the user
 * has seen it. Kinds the digit string does not hold read as "no state". A red-dot push while the fun board is open
 * shows on its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RedDotsTest {
    private static String redDots(int pubId, int kbTheme) {
        return "{\"data\":{\"pubId\":" + pubId + ",\"msgType\":3,\"content\":{\"builtin\":{\"type\":2,"
                + "\"redDots\":{\"kbTheme\":" + kbTheme + ",\"kbSticker\":1,\"stickerRight\":1}}}}}";
    }

    private static AnimatedMenuItem themeItem(Context context) {
        return (AnimatedMenuItem) new KeyboardMenuBuilder(new FrameLayout(context)).buildMenuItems(context).get(0);
    }

    @Test
    public void aRedDotShowsOnTheMenuUntilSeen() {
        Context context = RuntimeEnvironment.getApplication();
        new PushTaskRunnable(PushNotifier.getInstance(), redDots(301, 1), "com.example", 0).run();
        assertEquals(1, PushMsgRedDots.getRedDotState(PushMsgRedDots.RedDotType.RD_KB_STICKER));
        assertEquals(1, PushMsgRedDots.getRedDotState(PushMsgRedDots.RedDotType.RD_STICKER_RIGHT));
        assertEquals(0, PushMsgRedDots.getRedDotState(PushMsgRedDots.RedDotType.RD_MENU_STYLE));
        assertEquals(-1, PushMsgRedDots.getRedDotState(PushMsgRedDots.RedDotType.RD_KB_MAGIC_TEXT));
        assertTrue(themeItem(context).redPointVisible);

        PushMsgRedDots.setRedDotState(PushMsgRedDots.RedDotType.RD_KB_THEME); // seen
        assertEquals(2, PushMsgRedDots.getRedDotState(PushMsgRedDots.RedDotType.RD_KB_THEME));
        assertFalse(themeItem(context).redPointVisible);

        new PushTaskRunnable(PushNotifier.getInstance(), redDots(302, 0), "com.example", 0).run();
        assertFalse(themeItem(context).redPointVisible);
    }

    @Test
    public void aRedDotPushShowsOnTheOpenFunBoard() {
        SettingService settings = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        settings.msgState = null; // read again from this test's (empty) prefs
        try {
            View keyboard = startKeyboard().keyboard;
            tapRightEntry(keyboard, 0); // the fun board; its buttons: abc, emoji, sticker, emoticon
            View stickerDot = ((ViewGroup) find(keyboard, EvteFenView.class)).getChildAt(2).findViewById(R.id.fun_bottom_red_dot);
            assertEquals(View.GONE, stickerDot.getVisibility());
            new PushTaskRunnable(PushNotifier.getInstance(), redDots(303, 0), "com.example", 0).run();
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, stickerDot.getVisibility());
        } finally {
            settings.msgState = null;
        }
    }
}
