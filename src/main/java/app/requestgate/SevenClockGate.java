/*
 * Gates an evening message pull like the eight o'clock gate, but with its own Prefs keys and a
 * one-hour wait. Before reading any state, isSatisfied skips for any hour before 16 on the device
 * clock, so neither this gate's request nor any later gate runs earlier in the day. State 0 lets a
 * pull start, 1 records a failed pull and 2 a success written by request's callback. Only a
 * success at least one hour old, whose hour did not end on an earlier day, lets run move on.
 */
package app.requestgate;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import push.PullMsgManager.PullCallback;
import push.PullMsgManager;
import app.util.InputStatsUtils;
import util.Prefs;

public final class SevenClockGate extends ChainedRequestGate {
    public boolean requesting;

    public SevenClockGate(Context context, ChainedRequestGate next) {
        super(next);
    }

    @Override
    public final boolean isSatisfied() {
        final int AVAILABLE = 0;
        final int REQUEST_FAILED = 1;

        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs from 0 to 23. At 15:59 hour is 15 and the gate skips; at 16:00 it is 16
        // and the checks continue.
        if (hour < 16) {
            skipped = true;
            return false;
        }

        long finishedTime = Prefs.getLong("request_finished_7_clock_time", 0L);
        if (finishedTime != 0L && InputStatsUtils.daysBetween(new Date(finishedTime), new Date()) <= 0) {
            int finished = Prefs.getInt("reqeust_finished_7_clock", AVAILABLE);
            if (finished == AVAILABLE) {
                if (requesting) {
                    skipped = true;
                } else {
                    skipped = false;
                }
                return false;
            } else if (finished == REQUEST_FAILED) {
                skipped = true;
                return false;
            } else if ((System.currentTimeMillis() - finishedTime) < 1 * 60 * (long) 60 * 1000) {
                skipped = true;
                return false;
            }
            Date backupAvailableTime = new Date(finishedTime + 1 * 60 * (long) 60 * 1000);
            int timeDiff = InputStatsUtils.daysBetween(backupAvailableTime, new Date());
            if (timeDiff > 0) {
                skipped = true;
                return false;
            }
            return true;
        }
        // With no finish time yet, or one outside the range daysBetween accepts, the state resets
        // to 0 so that run calls request.
        Prefs.putInt("reqeust_finished_7_clock", AVAILABLE);
        skipped = false;
        return false;
    }

    @Override
    public final void request() {
        int finished = Prefs.getInt("reqeust_finished_7_clock", 0);
        if (finished == 0) {
            requesting = true;
            PullMsgManager.InstanceHolder.instance.requestPull(new PullCallback() {
                @Override
                public void onSuccess() {
                    requesting = false;
                    Prefs.putInt("reqeust_finished_7_clock", 2);
                    Prefs.putLong("request_finished_7_clock_time", System.currentTimeMillis());
                }

                @Override
                public void onFailure() {
                    requesting = false;
                    Prefs.putInt("reqeust_finished_7_clock", 1);
                    Prefs.putLong("request_finished_7_clock_time", System.currentTimeMillis());
                }
            });
        }
    }
}
