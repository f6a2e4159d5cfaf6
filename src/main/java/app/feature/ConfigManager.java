package app.feature;

import app.ads.core.FeatureConfigManager;
import app.ads.core.FeatureResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The A/B features as the agent reads them: which features tag which event ("layout,item"). */
public final class ConfigManager {
    public static final ConfigManager instance = new ConfigManager();
    // lower-case names of the features the server sent
    public HashSet<String> eventFilter = new HashSet<>();
    public Config config = new Config();

    public static ConfigManager getInstance() {
        instance.refresh();
        return instance;
    }

    /** Reads the features now held by the feature config. */
    public synchronized void refresh() {
        FeatureConfigManager features = FeatureConfigManager.InstanceHolder.instance;
        HashSet<String> names = new HashSet<>();
        HashMap<String, Set<String>> events = new HashMap<>();
        synchronized (features.cacheLock) {
            if (features.abTestCache != null) {
                for (String name : features.abTestCache.keySet()) {
                    names.add(name.toLowerCase(Locale.ROOT));
                }
            }
            if (features.eventCache != null) {
                for (Map.Entry<FeatureResult.EventKey, Set<FeatureResult.FeatureValue>> entry : features.eventCache.entrySet()) {
                    HashSet<String> values = new HashSet<>();
                    for (FeatureResult.FeatureValue value : entry.getValue()) {
                        values.add(value.value == null ? value.featureName : value.featureName + ":" + value.value);
                    }
                    events.put(entry.getKey().toString().toLowerCase(Locale.ROOT), values);
                }
            }
        }
        eventFilter = names;
        config.events = events;
    }

    /** The features ("name" or "name:value") that tag the event "layout,item". */
    public Set<String> getValues(String key) {
        Set<String> values = config.events.get(key.toLowerCase(Locale.ROOT));
        return values == null ? new HashSet<String>() : new HashSet<>(values);
    }

    public static final class Config {
        // "layout,item" -> features
        public HashMap<String, Set<String>> events = new HashMap<>();
    }
}
