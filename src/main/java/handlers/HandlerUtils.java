package handlers;

import android.os.Handler;

/** Sends an empty message (what only) to a handler, at once. */
public final class HandlerUtils {
    private HandlerUtils() {
    }

    public static void sendMessage(Handler handler, int what) {
        handler.sendMessageDelayed(handler.obtainMessage(what), 0);
    }
}
