package app.feature;

import java.util.HashSet;

import org.json.JSONObject;

/** Switches of the agent's "word" (typed words) category (prefs META_INFO "word_*"). */
public final class WordConfig {
    public static final WordConfig instance = new WordConfig();
    public boolean enabled = true;
    // milliseconds between two uploads
    public int interval = 3600000;
    public int lines = 100;
    public int memLines = 20;
    // words a day at most
    public int sizeThreshold = 20000;
    // words of one session at most, then a new session starts
    public int maxCount = 1000;
    public HashSet content = new HashSet();
    // upload policy, {"net": 0 any network | 1 Wi-Fi only}
    public JSONObject config;
}
