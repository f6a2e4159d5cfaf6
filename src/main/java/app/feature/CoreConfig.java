package app.feature;

import android.content.Context;

import org.json.JSONObject;

/** Switches and counters of the agent's "coredata" category (prefs CORE_INFO). */
public final class CoreConfig {
    public static final CoreConfig instance = new CoreConfig();
    public Context context;
    public boolean enabled = true;
    // milliseconds between two core data reports
    public long interval = 86400000L;
    // upload policy, {"net": 0 any network | 1 Wi-Fi only}
    public JSONObject config;
    public int emojiClickCount = 0;
    public int keyStrokeCount = 0;
}
