/*
 * Gates the last message pull in a chain; it is built with no next gate, so a satisfied check ends
 * the run. Unlike the earlier gates it has no waiting period. A recorded success (state 2) for
 * which daysBetween(finish, now) is zero or less satisfies it at once, a failure (1) skips, and
 * state 0 requests unless a pull is already in flight.
 */
package app.requestgate;

import android.content.Context;

import java.util.Date;

import push.PullMsgManager.PullCallback;
import push.PullMsgManager;
import app.util.InputStatsUtils;
import util.Prefs;

public final class TenClockGate extends ChainedRequestGate {
    public boolean requesting;

    public TenClockGate(Context context) {
        super(null);
    }

    @Override
    public final boolean isSatisfied() {
        final int AVAILABLE = 0;
        final int REQUEST_FAILED = 1;

        long finishedTime = Prefs.getLong("request_finished_10_clock_time", 0L);
        if (finishedTime != 0L && InputStatsUtils.daysBetween(new Date(finishedTime), new Date()) <= 0) {
            int finished = Prefs.getInt("reqeust_finished_10_clock", AVAILABLE);
            if (finished == AVAILABLE) {
                // True while the callback is pending, so run does not start a second pull.
                skipped = requesting;
                return false;
            } else if (finished == REQUEST_FAILED) {
                skipped = true;
                return false;
            }
            skipped = false;
            return true;
        }
        Prefs.putInt("reqeust_finished_10_clock", AVAILABLE);
        skipped = false;
        return false;
    }

    @Override
    public final void request() {
        // Any state other than 0 means a result is already stored, so no new pull starts.
        int finished = Prefs.getInt("reqeust_finished_10_clock", 0);
        if (finished == 0) {
            requesting = true;
            PullMsgManager.InstanceHolder.instance.requestPull(new PullCallback() {
                @Override
                public void onSuccess() {
                    requesting = false;
                    Prefs.putInt("reqeust_finished_10_clock", 2);
                    Prefs.putLong("request_finished_10_clock_time", System.currentTimeMillis());
                }

                @Override
                public void onFailure() {
                    requesting = false;
                    Prefs.putInt("reqeust_finished_10_clock", 1);
                    Prefs.putLong("request_finished_10_clock_time", System.currentTimeMillis());
                }
            });
        }
    }
}
