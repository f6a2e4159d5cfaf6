package app.messaging;

import android.os.Handler;
import android.os.Message;

/** Sends a message (what, arg1, obj) to a handler after a delay in milliseconds. */
public final class MessageSender {
    private MessageSender() {
    }

    public static void send(Handler handler, int what, int arg1, Object obj, long delayMillis) {
        Message msg = handler.obtainMessage(what);
        msg.arg1 = arg1;
        msg.arg2 = 0;
        msg.obj = obj;
        handler.sendMessageDelayed(msg, delayMillis);
    }
}
