package app.feature;

import android.content.Context;

import app.agent.AgentHelper;

/** The agent's master switch (prefs META_INFO "data_switch") and the id of the config it runs under. */
public final class DataConfig {
    public static final DataConfig instance = new DataConfig();
    public boolean enabled = true;
    public int configId = 0;

    /** Whether data may be collected: switched on and the user accepted the privacy terms. */
    public boolean isEnabled(Context context) {
        return enabled && AgentHelper.privacyAccepted;
    }

    /** Whether data may be collected now: {@link #isEnabled} and the agent has been set up. */
    public boolean isReady(Context context) {
        if (!AgentHelper.initialized && context != null) {
            AgentHelper.init(context.getApplicationContext());
        }
        return isEnabled(context);
    }
}
