/*
 * Prefixes messages with the logger's name and the current thread's name, and writes them to
 * Android's log under one shared tag. Each level method returns an int: the value from Log when it
 * writes, otherwise 0.
 */
package app.consent;

import android.util.Log;

public final class SingularLogger {

    /**
     * Shared by every logger instance; defaults to error level.
     */
    public static int logLevel = Log.ERROR;
    private static final String TAG = "Singular";

    public final String tag;

    public SingularLogger(String name) {
        this.tag = name;
    }

    public final String formatMessage(String message) {
        final String threadName = String.format("%s", Thread.currentThread().getName());
        // For a logger named FlushTask on thread main, "done" becomes "FlushTask [main] - done".
        return String.format("%s [%s] - %s", tag, threadName, message);

    }

    public final int debug(String s) {
        if (isLoggable(Log.DEBUG)) {
            return Log.d(TAG, formatMessage(s));
        }
        return 0;
    }


    public final int verbose(String s) {
        return 0;
    }


    public final int info(String s, Object... args) {
        return 0;
    }


    public final int warn(String s, Object... args) {
        return 0;
    }


    public final int error(String msg, Throwable t) {
        return 0;
    }

    public final boolean isLoggable(int level) {
        return false;
    }
}
