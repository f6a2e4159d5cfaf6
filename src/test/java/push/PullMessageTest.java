package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static starts.TestScreens.contentServer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.ContentServer;

/** The day's pull messages come from the content server; a "show now" message becomes a notification once. */
@RunWith(RobolectricTestRunner.class)
public class PullMessageTest {
    @Rule
    public final ExternalResource server = contentServer();

    private static String pull() throws InterruptedException {
        AtomicReference<String> outcome = new AtomicReference<>();
        PullMsgManager.InstanceHolder.instance.requestPull(new PullMsgManager.PullCallback() {
            @Override
            public void onSuccess() {
                outcome.set("success");
            }

            @Override
            public void onFailure() {
                outcome.set("failure");
            }
        });
        for (int i = 0; i < 100 && outcome.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return outcome.get();
    }

    // the notification is shown at once, and again as each of its pictures comes in
    private static boolean hasPictures(NotificationManager manager) {
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        return !shown.isEmpty() && shown.get(0).getLargeIcon() != null
                && shown.get(0).extras.get(Notification.EXTRA_PICTURE) != null;
    }

    private static List<Notification> shownAfterWaiting(NotificationManager manager) throws InterruptedException {
        for (int i = 0; i < 100 && !hasPictures(manager); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aPulledShowNowMessageIsNotifiedOnlyOnce() throws Exception {
        assertEquals("success", pull());
        Context context = PushNotifier.getInstance().context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shownAfterWaiting(manager);
        assertEquals(1, shown.size()); // the Spanish-only and the debug messages are not sent to this locale
        assertEquals("New diamond themes", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(hasPictures(manager)); // its icon and banner from the content server
        assertTrue(PullMsgManager.InstanceHolder.instance.hasShown(context, 101));

        manager.cancelAll();
        assertEquals("success", pull());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void aFailedPullReportsFailure() throws Exception {
        ContentServer.stop();
        assertEquals("failure", pull());
    }
}
