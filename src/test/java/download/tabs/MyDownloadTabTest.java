package download.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralerix.request.RequestManager;
import com.bralerix.ui.main.MainActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.privacy.PrivacyDialogHelper;
import app.ui.binding.ContentTabBinding;
import server.ContentServer;

/**
 * The home screen's My downloads tab: seven pages; Edit switches them to edit mode (paging locked, the button says
 * Done), and leaving the screen ends edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadTabTest {
    @Before
    public void startServer() throws Exception {
        PrivacyDialogHelper.dialog = null;
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
        PrivacyDialogHelper.dialog = null;
    }

    @Test
    public void editLocksThePagesAndLeavingTheScreenEndsIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.tabViews.get(3).performClick();
        ShadowLooper.idleMainLooper();
        MyDownloadFragment downloads = main.myAppFragment;
        assertTrue(downloads.isVisible());
        ContentTabBinding binding = (ContentTabBinding) downloads.binding;
        assertEquals(7, binding.tabLayout.getTabCount());

        binding.stickerName.performClick();
        assertTrue(downloads.editMode);
        assertEquals(main.getString(R.string.menu_done), binding.stickerName.getText().toString());
        assertFalse(binding.viewPager.isUserInputEnabled());

        controller.pause().stop();
        assertFalse(downloads.editMode);
        assertEquals(main.getString(R.string.menu_edit), binding.stickerName.getText().toString());
        assertTrue(binding.viewPager.isUserInputEnabled());
    }
}
