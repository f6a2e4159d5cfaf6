package app.feature;

import org.json.JSONObject;

/** Switches of the agent's "meta" (device info) category (prefs META_INFO "meta_*"). */
public final class MetaInfoConfig {
    public static final MetaInfoConfig instance = new MetaInfoConfig();
    public boolean enabled = true;
    // milliseconds between two meta reports
    public int interval = 86400000;
    // upload policy, {"net": 0 any network | 1 Wi-Fi only}
    public JSONObject config;
}
