package app.zalnovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.data.model.AdPlaceholderItem;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemeItem;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.main.MainActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.privacy.PrivacyDialogHelper;
import app.ui.binding.MainPagerBinding;
import server.ContentServer;

/**
 * The keyboard home tab: "Apply" on a keyboard not set up yet runs the setup and, once it comes back with OK, opens
 * the try-out page; its first category page lists the "feature" themes with a native ad slot after the second.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardHomeTabTest {
    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        PrivacyDialogHelper.dialog = null;
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
        PrivacyDialogHelper.dialog = null;
    }

    @Test
    public void applyRunsTheSetupAndThenOpensTheTryoutPage() {
        ((MainPagerBinding) main.themeFragment.binding).rippleText.performClick();
        Intent setup = shadowOf(main).getNextStartedActivity();
        assertEquals(SetupKeyboardActivity.class.getName(), setup.getComponent().getClassName());

        shadowOf(main).receiveResult(setup, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        Intent tryout = shadowOf(main).getNextStartedActivity();
        assertEquals(TryoutKeyboardActivity.class.getName(), tryout.getComponent().getClassName());
    }

    @Test
    public void theFirstCategoryPageListsTheFeatureThemesWithAnAdSlot() throws Exception {
        ZalnoVexFragment page = (ZalnoVexFragment) main.themeFragment.getChildFragmentManager().findFragmentByTag("f0");
        // the short first page shows its end, so the list asks for the next one: a loading row stays till it comes
        for (int i = 0; i < 200 && (page.adapter.items.isEmpty() || page.adapter.items.contains(LoadingItem.INSTANCE)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(5, page.adapter.items.size()); // the four "feature" themes and one ad slot
        assertTrue(page.adapter.items.get(0) instanceof ThemeItem);
        assertTrue(page.adapter.items.get(1) instanceof ThemeItem);
        assertTrue(page.adapter.items.get(2) instanceof NativeAdItem
                || page.adapter.items.get(2) == AdPlaceholderItem.INSTANCE);
        assertTrue(page.adapter.items.get(4) instanceof ThemeItem);
    }
}
