package push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/** Firebase Cloud Messaging's data messages: the message under "data" goes to the push handler, with its id. */
public final class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushNotifier notifier = PushNotifier.getInstance();
        String rtcMsg = "{\"data\":" + remoteMessage.getData().get("data") + "}";
        notifier.executor.execute(new PushTaskRunnable(notifier, rtcMsg, remoteMessage.getMessageId(), 0));
    }
}
