package app.feature;

/** Switches of the agent's A/B feature refresh (prefs META_INFO "ab_*"). */
public final class AbConfig {
    public static final AbConfig instance = new AbConfig();
    public boolean enabled = true;
    // milliseconds between two A/B config refreshes
    public int interval = 28800000;
}
