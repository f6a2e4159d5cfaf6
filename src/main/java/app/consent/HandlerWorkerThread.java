/*
 * A background thread whose Handler is created lazily and cached, so callers can queue runnables
 * onto its looper.
 */
package app.consent;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerWorkerThread extends HandlerThread {

    public Handler handler;

    public HandlerWorkerThread(String name) {
        super(name);
    }

    public final Handler getHandler() {
        synchronized (this) {
            if (handler == null) {
                // getLooper returns null until start() has run, so the thread must be started
                // before the first post.
                handler = new Handler(getLooper());
            }
        }
        return handler;
    }

    public final void post2(Runnable runnable) {
        getHandler().post(runnable);
    }
}
