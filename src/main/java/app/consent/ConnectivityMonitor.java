/*
 * Holds a broadcast receiver that resumes the session's dispatcher when a broadcast arrives while
 * an active network is connected.
 */
package app.consent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

public final class ConnectivityMonitor {

    public static final SingularLogger LOG;

    static {
        LOG = new SingularLogger(ConnectivityMonitor.class.getSimpleName());
    }

    public static final class ConnectivityReceiver extends BroadcastReceiver {

        public final SessionContext session;

        public ConnectivityReceiver(SessionContext session) {
            this.session = session;
        }

        @Override public final void onReceive(Context context, Intent intent) {
            LOG.info("onReceive() action=%s ", intent.getAction());
            final NetworkInfo activeNetwork = Utils.getNetworkInfo(context);
            // A null network info counts as offline. Losing connectivity does nothing here; only a
            // connected state calls resume.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if (isConnected) {
                session.dispatcher.resume();
            }
        }
    }
}
