package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.common.TimeoutSuppressingHandler;

import com.bralerix.plugin.manager.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import util.Prefs;

/**
 * The application's start-up work: the delayed part runs ten seconds after the start, and each start tells a new
 * install from a launch of the same version and from an upgrade, keeping the version it saw.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupWorkTest {
    @After
    public void forgetVersion() {
        AppStartup.cachedVersionCode = -1; // static: read again from the settings by the next start
    }

    @Test
    public void theDelayedWorkRunsTenSecondsAfterTheStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Thread.UncaughtExceptionHandler before = new TimeoutSuppressingHandler(null);
        Thread.setDefaultUncaughtExceptionHandler(before);
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        // the delayed task wraps the crash handler so that finalizer-watchdog timeouts are dropped
        assertNotEquals(before, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(before, ((TimeoutSuppressingHandler) Thread.getDefaultUncaughtExceptionHandler()).delegate);
        assertTrue(Prefs.getLong("keyboard_install_time", 0) > 0);
    }

    @Test
    public void aLaunchTellsANewInstallFromTheSameVersionAndFromAnUpgrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;
        Prefs.remove("PREF_APP_VERSIONCODE");
        AppStartup first = launch();
        assertTrue(first.isNewInstall);
        assertFalse(first.isUpgrade);
        assertEquals(5, Prefs.getInt("PREF_APP_VERSIONCODE", 0));

        AppStartup again = launch();
        assertFalse(again.isNewInstall);
        assertFalse(again.isUpgrade);

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 6;
        AppStartup upgraded = launch();
        assertFalse(upgraded.isNewInstall);
        assertTrue(upgraded.isUpgrade);
        assertEquals(6, Prefs.getInt("PREF_APP_VERSIONCODE", 0));
    }

    // a later start of the app: nothing cached in memory, the stored version read again
    private static AppStartup launch() {
        AppStartup.cachedVersionCode = -1;
        AppStartup startup = new AppStartup();
        startup.markFirstLaunch();
        startup.recordLaunchState();
        return startup;
    }
}
