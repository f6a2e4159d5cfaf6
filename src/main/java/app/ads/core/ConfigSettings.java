package app.ads.core;

/** The host app's settings for the feature config; FeatureConfigManager refuses to fetch before they are set. */
public interface ConfigSettings {
}
