/*
 * Holds a preference key, the time stored under it (0 when absent) read once at construction, and
 * an interval defaulting to one day.
 */
package app.keyboard.extras;

import java.util.concurrent.TimeUnit;

import util.Prefs;

public final class RefreshTimer {

    public String prefKey;

    public long savedTime;

    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    public long intervalMillis = ONE_DAY_MILLIS;

    public RefreshTimer(String str) {
        this.prefKey = str;
        this.savedTime = Prefs.getLong(prefKey, 0L);
    }

}
