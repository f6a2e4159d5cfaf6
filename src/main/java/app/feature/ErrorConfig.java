package app.feature;

import org.json.JSONObject;

/** Switches of the agent's "error" category (prefs META_INFO "error_*"). */
public final class ErrorConfig {
    public static final ErrorConfig instance = new ErrorConfig();
    public boolean enabled = true;
    // upload policy, {"net": 0 any network | 1 Wi-Fi only}
    public JSONObject config;
}
