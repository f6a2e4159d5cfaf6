// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.internal.ConfigContainer (Firebase is not served).
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

/** A fetched set of remote config values, kept in memory. */
public final class ConfigContainer {
    private final JSONObject configs;

    public ConfigContainer(JSONObject configs) {
        this.configs = configs;
    }

    public JSONObject getConfigs() {
        return configs;
    }
}
