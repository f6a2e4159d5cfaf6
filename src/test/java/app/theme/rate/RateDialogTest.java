package app.theme.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ikeyboard.theme.crystal.diamonds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import util.Prefs;

/** The rate dialog: five stars open the app's Play Store page, fewer lead to a feedback mail; it shows once. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private final Boolean[] result = {null};
    private Activity activity;

    @Before
    public void storeOnThePhone() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Prefs.getPrefs().edit().remove("com.kikatech.theme.shared.preference.key.RATE").commit();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())), store);
    }

    private RateDialog show() {
        RateDialog dialog = new RateDialog(activity);
        assertTrue(dialog.show(activity, deferred -> result[0] = deferred));
        return dialog;
    }

    @Test
    public void fiveStarsOpenTheStorePageAndTheDialogShowsOnce() {
        RateDialog dialog = show();
        dialog.stars[4].performClick();
        dialog.okButton.performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        assertEquals(Boolean.TRUE, result[0]);
        assertFalse(dialog.dialog.isShowing());
        assertFalse(new RateDialog(activity).show(activity, deferred -> result[0] = deferred));
    }

    @Test
    public void fewerStarsAskForFeedbackByMail() {
        RateDialog dialog = show();
        dialog.stars[2].performClick();
        assertEquals(3, dialog.rating);
        dialog.okButton.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(activity.getString(R.string.rate_feedback_title), dialog.titleView.getText().toString());

        dialog.okButton.performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.email), mail.getDataString());
        assertEquals(Boolean.FALSE, result[0]);
    }
}
