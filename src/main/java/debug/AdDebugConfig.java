package debug;

import android.util.Log;

/** Debug switch of the ad library: when on, loads, shows and cache decisions are logged under {@link #tag}. */
public final class AdDebugConfig {
    public static String tag = "AdKit";
    public static boolean enabled = Log.isLoggable(tag, Log.DEBUG);
    /** The lowest log priority written while debugging. */
    public static int level = Log.DEBUG;

    private AdDebugConfig() {
    }
}
