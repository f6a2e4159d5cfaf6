package androidx.camera.core;

import java.util.List;

import push.PushMessage;
import push.PushNotifier;

/** Decompiled lambdas that run later with two captured values; the kind says which. */
public final class w_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public w_2(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                // pulled messages: each is registered with the notifier as a pull message
                PushNotifier notifier = (PushNotifier) first;
                List<PushMessage> messages = (List<PushMessage>) second;
                for (PushMessage message : messages) {
                    notifier.registerMessage(message, true, null);
                }
                return;
            }
            case 6: {
                // the wallpaper is set: the "set as" dialog tells its listener which target was chosen
                app.detail.SetAsFragment fragment = (app.detail.SetAsFragment) first;
                Integer target = (Integer) second;
                fragment.dismissAllowingStateLoss();
                if (fragment.listener != null) {
                    fragment.listener.onChoiceSelected(target);
                }
                return;
            }
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}
