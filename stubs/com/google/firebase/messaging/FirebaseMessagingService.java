// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging, not served): an intent
// started on the service (action com.google.firebase.MESSAGING_EVENT) is a data message; its extras are handed to
// onMessageReceived, as the library does with the messages it receives.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
