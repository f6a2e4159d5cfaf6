package config;

import app.ads.core.FeatureConfigManager;

/** Remote-config values by key (the DIY backgrounds, button styles and effects lists), from the feature config. */
public final class RemoteConfigHolder {

    private RemoteConfigHolder() {
    }

    public static String getString(String key) {
        return FeatureConfigManager.InstanceHolder.instance.getString(key, "");
    }
}
