package app.feature;

import org.json.JSONObject;

/** Switches of the agent's "ad" category (prefs META_INFO "ad_*"). */
public final class AdConfig {
    public static final AdConfig instance = new AdConfig();
    public boolean enabled = true;
    public boolean listenApps = false;
    // upload policy, {"net": 0 any network | 1 Wi-Fi only}
    public JSONObject config;
}
