package exitapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemeItem;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.privacy.PrivacyDialogHelper;
import app.ui.binding.MainPagerBinding;
import server.ContentServer;

/**
 * Back on the home screen opens the "redeem" panel with recommended themes from the content server; Back there
 * opens the exit dialog, whose "ok" closes the app; "continue" in the panel goes back to the home tab's first page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitPanelTest {
    @Before
    public void startServer() throws Exception {
        PrivacyDialogHelper.dialog = null;
        // agreed on an earlier launch: no privacy dialog, the ads start at once
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isAgree", true).commit();
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
        PrivacyDialogHelper.dialog = null;
    }

    @Test
    public void continueInThePanelGoesBackToTheFirstHomePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPagerBinding home = (MainPagerBinding) main.themeFragment.binding;
        home.pager.setCurrentItem(2, false);
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        MenuPanel panel = (MenuPanel) main.getSupportFragmentManager().findFragmentByTag("redeem");
        panel.getBinding().continueTV.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("redeem"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("MORE_APPS", false));

        main.onNewIntent(next);
        ShadowLooper.idleMainLooper();
        assertEquals(0, home.pager.getCurrentItem());
    }

    @Test
    public void backOpensThePanelWithThemesThenTheExitDialogWhoseOkClosesTheApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        MenuPanel panel = (MenuPanel) main.getSupportFragmentManager().findFragmentByTag("redeem");
        assertNotNull(panel);

        RecyclerView list = panel.getBinding().recyclerView;
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ExitAppAdapter adapter = (ExitAppAdapter) list.getAdapter();
        assertNotNull(adapter);
        // the six "hot" themes (and at position 2 a native ad, when one is ready: ads outlive a test here)
        assertEquals(6, adapter.items.stream().filter(item -> item instanceof ThemeItem).count());
        assertTrue(adapter.items.get(0) instanceof ThemeItem);
        assertTrue(adapter.getItemCount() == 6 || adapter.items.get(2) instanceof NativeAdItem);

        panel.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("redeem"));
        ExitAppDialogFragment exit = (ExitAppDialogFragment) main.getSupportFragmentManager().findFragmentByTag("exit");
        assertNotNull(exit);

        ((app.ui.binding.TwoTextFrameBinding) exit.getBinding()).subtitleText.performClick(); // "ok"
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }
}
