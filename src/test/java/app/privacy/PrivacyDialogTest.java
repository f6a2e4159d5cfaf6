package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.bralerix.request.RequestManager;
import com.bralerix.ui.main.MainActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.agent.AgentHelper;
import server.ContentServer;

/**
 * The first-run privacy dialog on the home screen: shown until it is agreed, the answer kept under "isAgree"; in the
 * EU it has no "No" button.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    @Before
    public void start() throws Exception {
        PrivacyDialogHelper.dialog = null; // static: an earlier test's home screen may have left one
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
    }

    @After
    public void stop() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
        AgentHelper.region = null;
        AgentHelper.privacyAccepted = false;
        PrivacyDialogHelper.dialog = null;
    }

    private static Dialog openHome() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return PrivacyDialogHelper.dialog;
    }

    private static boolean agreed() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("isAgree", false);
    }

    @Test
    public void anAgreedDialogIsKeptAndNotShownAgain() {
        AgentHelper.region = "DE";
        Dialog dialog = openHome();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_no).getVisibility());

        dialog.findViewById(R.id.btn_agree).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(agreed());
        assertNull(openHome());
    }

    @Test
    public void outsideTheEuANoIsKeptAsNotAgreedAndTheDialogComesBack() {
        AgentHelper.region = "US";
        Dialog dialog = openHome();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_no).getVisibility());

        dialog.findViewById(R.id.btn_no).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(agreed());
        Dialog again = openHome();
        assertNotNull(again);
        assertTrue(again.isShowing());
    }
}
