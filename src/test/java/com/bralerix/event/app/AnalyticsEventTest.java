package com.bralerix.event.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import app.agent.AgentHelper;
import app.privacy.PrivacyAgreeListener;

import com.bralerix.request.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import server.ContentServer;

/**
 * App events go through the event logger to the stats agent, and only once the user accepted the privacy terms:
 * a realtime event is then sent at once, the others wait for the batch upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventTest {
    @Before
    public void startServer() throws Exception {
        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        System.clearProperty(RequestManager.HOST_PROPERTY);
        AgentHelper.privacyAccepted = false;
    }

    private static List<byte[]> operateReports(int waits) throws InterruptedException {
        for (int i = 0; i < waits && ContentServer.get().reports.get("operate") == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ContentServer.get().reports.get("operate");
    }

    @Test
    public void eventsAreSentOnlyOnceThePrivacyTermsAreAccepted() throws Exception {
        EventLogger.reportRealtime("push", "notify_rt", "tech", new EventLogger.EventParams().put("push_id", "101"));
        assertNull(operateReports(20));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PrivacyAgreeListener(false, activity).onClick(null); // logs a plain event, kept for the batch
        EventLogger.reportRealtime("push", "notify_rt", "tech", new EventLogger.EventParams().put("push_id", "101"));
        assertEquals(1, operateReports(60).size());
    }
}
