package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static starts.TestScreens.find;
import static starts.TestScreens.startKeyboard;
import static starts.TestScreens.tapRightEntry;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.EvteFenView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.ui.entry.EntryActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.ads.core.FeatureConfigManager;
import app.ads.core.FeatureResult;
import app.emoticon.EmoticonCache;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import util.Prefs;

/**
 * The emoticon promotion on the keyboard: with the remote emoticon tab on, the fun board's emoticon button carries a
 * red dot; its first tap shows the emoticon pop-up over the keyboard (once), and the pop-up's OK opens the app's
 * emoticon store.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonPromoTest {
    private View keyboard;
    private final FunModel.FunType openedOn = FunContainerView.defaultFunType;

    @Before
    public void turnTheRemoteEmoticonTabOn() {
        FeatureResult.FeatureValue flag = new FeatureResult.FeatureValue();
        flag.featureName = "cylenor_tab";
        flag.value = "1"; // as the feature list serves it
        FeatureConfigManager.InstanceHolder.instance.abTestCache.put(flag.featureName, flag);
        EmoticonCache.cyleNorTabState = -1;
        PopupManager.instance = null; // it keeps a shown pop-up for the process: one of an earlier test's keyboard
    }

    @After
    public void turnItOff() {
        FeatureConfigManager.InstanceHolder.instance.abTestCache.remove("cylenor_tab");
        EmoticonCache.cyleNorTabState = -1;
        FunContainerView.defaultFunType = openedOn; // the board opens on the last tapped page: leave it as found
    }

    @Test
    public void theRedDotOpensThePopupOnceAndItsOkOpensTheStore() {
        openFunBoard();
        ViewGroup emoticonButton = (ViewGroup) ((ViewGroup) find(keyboard, EvteFenView.class)).getChildAt(3);
        assertEquals(View.VISIBLE, emoticonButton.findViewById(R.id.fun_bottom_red_dot).getVisibility());
        emoticonButton.findViewById(R.id.fun_bottom_image).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PopupManager.getInstance().isShowing());
        assertFalse(Prefs.getBoolean("keyboard_display_reddot_emoticon", true));

        keyboard.getRootView().findViewById(R.id.positive_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(PopupManager.getInstance().isShowing());
        Intent store = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("sticker_store_cylenor", store.getStringExtra("key_source"));
        assertTrue(store.getBooleanExtra("from_third_emoticon", false));

        emoticonButton.findViewById(R.id.fun_bottom_image).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(PopupManager.getInstance().isShowing());
    }

    private void openFunBoard() {
        keyboard = startKeyboard().keyboard;
        // the strip's right-hand entries: fun (sticker), clipboard, hide; the board's buttons: abc, emoji, sticker, emoticon
        tapRightEntry(keyboard, 0);
        assertTrue(PanelAccess.isPanelShown(BoardType.BOARD_EMOJI));
    }
}
