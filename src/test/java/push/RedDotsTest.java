package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import app.menu.KeyboardMenuBuilder;
import app.menu2.AnimatedMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A builtin push with red dots sets the badge digits; the keyboard menu's theme item shows its dot until the user
 * has seen it. Kinds the digit string does not hold read as "no state".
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
}
