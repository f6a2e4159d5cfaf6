/*
 * Lazily created singleton that connects the screen and unlock broadcasts to push handling. Its
 * constructor registers UserPresentReceiver on the application context. Screen-on runs the silent
 * re-engagement task and unlock queues a check of saved messages with trigger condition 7, both on
 * the PushNotifier executor rather than on the receiver thread.
 */
package push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import appcontext.AppContextHolder;

import app.util.Logger;
import app.engagement.SilentPushNotifier;

public final class PushManager {

    public static final String TAG = Logger.createTag("PushManager");
    public static PushManager instance;


    /**
     * Double-checked creation; the first call also registers the receiver, so it needs
     * AppContextHolder to already hold a context.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public PushManager() {
        Context context = AppContextHolder.getInstance().getContext();
        IntentFilter filter = new IntentFilter();
        // SCREEN_OFF is not in this filter, which is why its branch below is never taken.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        UserPresentReceiver receiver = new UserPresentReceiver();
        context.registerReceiver(receiver, filter);
    }

    /**
     * packageName is only logged; the check itself runs in SaveMsgTask on the notifier's executor.
     */
    public final void checkSavedMessages(int trigCondition, String packageName) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "checkSavedMsgByTrigCon() trigCon: " +
                    trigCondition + ", packageName: " + packageName);
        }
        PushNotifier notifier = PushNotifier.getInstance();
        notifier.executor.execute(new SaveMsgTask(notifier, trigCondition));
    }

    public final class UserPresentReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // screen on while still locked: the silent re-engagement push (it checks the lock and the hours)
                PushNotifier.getInstance().executor.execute(new SilentPushNotifier.SilentPushTask(context));
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // never reach here
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "onReceive() ACTION_USER_PRESENT");
                }
                // Trigger condition 7 is also the one PushCheckCallback queries for active
                // messages.
                checkSavedMessages(7, null);
            }
        }
    }

}
