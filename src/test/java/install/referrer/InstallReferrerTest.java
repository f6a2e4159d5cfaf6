package install.referrer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.registry.ServiceManager;
import app.registry.ServiceType;

import config.AdDebugConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Play install referrer, as InstallReferrerTracker hands it on (no Play Store here to read it from), is reported ("theme_install") through the app's
 * event tracker once per install.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    @Test
    public void theInstallReferrerIsReportedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceManager.getService(ServiceType.SERVICE_LOG); // analytics runs (start-up)
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        assertFalse(preferences.getBoolean("PlayCampaignReceiver", false));

        Intent referrer = new Intent(AdDebugConfig.ACTION_INSTALL_REFERRER)
                .putExtra("referrer", "utm_source%3Dgoogle%26utm_content%3Dcom.example.theme");
        new AdDebugConfig().handleReferrer(context, referrer);
        assertTrue(preferences.getBoolean("PlayCampaignReceiver", false));

        new AdDebugConfig().handleReferrer(context, referrer); // already sent: only logged
        assertTrue(preferences.getBoolean("PlayCampaignReceiver", false));
    }
}
