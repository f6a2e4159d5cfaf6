package app.feature;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

/** Switches of the agent's "operate" (event) category (prefs META_INFO "event_*"). */
public final class EventConfig {
    public static final EventConfig instance = new EventConfig();
    public boolean enabled = true;
    // milliseconds between two uploads
    public int interval = 3600000;
    public int lines = 100;
    // events a day at most
    public int sizeThreshold = 5000;
    // events of one session at most, then a new session starts
    public int maxCount = 1000;
    public HashSet oidIn = new HashSet();
    public HashSet oidOut = new HashSet();
    // oid -> percent of users that send it
    public HashMap oidSampling = new HashMap();
    // upload policy, {"net": 0 any network | 1 Wi-Fi only}
    public JSONObject config;

    /** Sampling used when the prefs name none: every event is sent by every user. */
    public Map<String, Integer> loadDefaultSampling(Context context) {
        HashMap<String, Integer> sampling = new HashMap<>();
        sampling.put("*", 100);
        return sampling;
    }
}
