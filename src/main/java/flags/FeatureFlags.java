package flags;

import android.content.Context;

import appcontext.AppContextHolder;
import app.common.PrefsUtils;

/**
 * Keyboard-wide switches: the package the keyboard types into and the per-app theme variant it asks for
 * (WhatsApp/Telegram themes, only once unlocked), and the menu/icon animation states.
 */
public final class FeatureFlags {
    /** Package name of the app the keyboard was last started in. */
    public static String currentPackage;
    /** Resource tag of the per-app theme variant the current app asks for, or null. */
    public static String resourcePrefix;
    /** The keyboard menu is showing. */
    public static boolean menuShown;
    /** The menu icon animation has not run yet. */
    public static boolean animationPending = true;
    /** The menu icon has been animated. */
    public static boolean iconAnimated;

    private FeatureFlags() {
    }

    /** The resource tag for a messenger app whose theme variant the user unlocked, else null. */
    public static String appTag(String packageName) {
        if ("com.whatsapp".equals(packageName)) {
            return "_wa";
        }
        if ("org.telegram.messenger".equals(packageName)) {
            return "_tg";
        }
        return null;
    }

    /**
     * The resource suffix the theme of package themePackage uses in the app packageName: remembers the app's tag
     * and returns it when that app's variant is unlocked, else null (the plain theme).
     */
    public static String resolvePackageTheme(String packageName, String themePackage) {
        resourcePrefix = appTag(packageName);
        return buildSuffix(resourcePrefix, themePackage);
    }

    /** The suffix for a tag: the tag itself when the matching wa_unlocked/tg_unlocked is set, else null. */
    public static String buildSuffix(String tag, String themePackage) {
        if (tag == null || themePackage == null) {
            return null;
        }
        Context context = AppContextHolder.getInstance().getContext();
        String unlockKey = "_wa".equals(tag) ? "wa_unlocked" : "tg_unlocked";
        return context != null && PrefsUtils.getBoolean(context, unlockKey) ? tag : null;
    }
}
