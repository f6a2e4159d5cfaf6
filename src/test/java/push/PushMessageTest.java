package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bralerix.request.RequestManager;
import com.bralerix.ui.entry.EntryActivity;
import com.bralerix.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import server.ContentServer;

/**
 * A pushed message waiting for the screen unlock: the push handler keeps it, the unlock turns it into a notification
 * that opens the theme, once; an expired message is dropped. A data message from Firebase to show now is notified.
 * A tapped sticker push opens the home's sticker tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private static String message(int pubId, String endTime) {
        return "{\"data\":{\"pubId\":" + pubId + ",\"msgType\":1,\"trigCondition\":7,"
                + "\"startTime\":\"2026-01-01 00:00:00\",\"endTime\":\"" + endTime + "\","
                + "\"content\":{\"notification\":{\"title\":\"Message " + pubId + "\",\"subTitle\":\"New themes\","
                + "\"targetInfo\":{\"targetType\":1,\"targetValue\":\"crystal_blue\"}}}}}";
    }

    private static List<Notification> afterUnlock(NotificationManager manager) throws InterruptedException {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        return shown(manager);
    }

    private static List<Notification> shown(NotificationManager manager) throws InterruptedException {
        for (int i = 0; i < 40 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aKeptMessageIsNotifiedOnUnlockOnce() throws Exception {
        PushManager.instance = null; // its unlock receiver is registered with this test's application
        PushManager.getInstance();
        PushNotifier notifier = PushNotifier.getInstance();
        new PushTaskRunnable(notifier, message(201, "2099-12-31 23:59:59"), "com.example", 0).run();
        new PushTaskRunnable(notifier, message(202, "2026-01-02 00:00:00"), "com.example", 0).run();
        NotificationManager manager = (NotificationManager) notifier.context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        List<Notification> shown = afterUnlock(manager);
        assertEquals(1, shown.size());
        assertEquals("Message 201", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(EntryActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("crystal_blue", opens.getStringExtra("theme_key"));
        assertEquals(1, opens.getIntExtra("open_page", 0));

        manager.cancelAll();
        assertTrue(afterUnlock(manager).isEmpty());
    }

    @Test
    public void aFirebaseDataMessageIsNotified() throws Exception {
        PushNotifier.instance = null; // it notifies through this test's application
        Context app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(PushMessagingService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        event.putExtra("google.message_id", "m-204").putExtra("data", "{\"pubId\":204,\"msgType\":1,\"trigCondition\":101,"
                + "\"content\":{\"notification\":{\"title\":\"Message 204\",\"targetInfo\":{\"targetType\":1}}}}");
        Robolectric.buildService(PushMessagingService.class, event).create().startCommand(0, 1);
        List<Notification> shown = shown((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals("Message 204", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aTappedStickerPushOpensTheStickerTab() throws Exception {
        PushMessage message = new PushMessage();
        message.pubId = 203;
        message.targetType = 21;
        Intent tap = PushNotifier.getInstance().buildIntent(message);
        Activity entry = Robolectric.buildActivity(EntryActivity.class, tap).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(21, next.getIntExtra("open_page", 0));

        System.setProperty(RequestManager.HOST_PROPERTY, ContentServer.start(0));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            assertEquals(2, main.currentTab);
        } finally {
            ContentServer.stop();
            System.clearProperty(RequestManager.HOST_PROPERTY);
        }
    }
}
