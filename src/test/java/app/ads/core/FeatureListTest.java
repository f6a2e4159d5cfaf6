package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralerix.request.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

/** The remote feature flags: fetched from the content server's feature list, then read from the disk cache. */
@RunWith(RobolectricTestRunner.class)
public class FeatureListTest {
    @Before
    public void startServer() throws Exception {
        FeatureConfigManager.executor.submit(() -> { }).get(); // the start-up fetch is over
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
    }

    private static FeatureConfigManager fetch() {
        FeatureConfigManager manager = new FeatureConfigManager();
        new ConfigFetchTask(manager).run();
        ShadowLooper.idleMainLooper();
        return manager;
    }

    @Test
    public void theFlagsComeFromTheServerAndThenFromTheDiskCache() {
        FeatureConfigManager manager = fetch();
        assertEquals("1", manager.getString("feat_pull_msg", "0"));
        assertEquals(50, manager.getInt("sound_lock_percent", 0));
        assertEquals(7, manager.getInt("no_such_flag", 7));

        ContentServer.stop(); // within 8 hours the flags are read from the disk cache
        assertEquals("1", fetch().getString("feat_pull_msg", "0"));
    }

    @Test
    public void aFailedFetchKeepsTheDefaultsAndBacksOff() {
        ContentServer.stop();
        long before = System.currentTimeMillis();
        FeatureConfigManager manager = fetch();
        assertEquals("0", manager.getString("feat_pull_msg", "0"));
        assertEquals(1, manager.failureCount);
        assertTrue(manager.nextRefreshTime >= before + 180000L);
    }
}
