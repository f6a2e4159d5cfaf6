package util;

import android.content.Context;
import android.text.TextUtils;

import app.ads.core.FeatureConfigManager;

/** Switches the server's feature config turns on or off (a value "true"/"1" or "false"/"0"), with a default. */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        String value = FeatureConfigManager.InstanceHolder.instance.getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
