/*
 * Reads and writes boolean and string preferences through one lookup order: an in-memory cache, a
 * private preferences file named NEW_SHARED_PREFERENCES, a JSON settings file parsed once into
 * settingsMap, then the default preferences. A value found only in the settings file is copied
 * into the new preferences through the matching setter, so later reads stop earlier. Each static
 * map has its own lock object.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class PrefsUtils {
    /**
     * Raw map from preference name to the last Boolean or String written by a setter; only
     * setBoolean and setString fill it, always under cacheLock.
     */
    public static HashMap cache = new HashMap();
    public static final Object cacheLock = new Object();

    /**
     * Parsed settings file, null until a load finds and reads the file; loadSettings assigns it
     * only while holding settingsLock.
     */
    public static Map<String, Object> settingsMap = null;
    public static final Object settingsLock = new Object();

    /**
     * Looks for settings/main_setting under the first external files directory if that exists as a
     * directory, otherwise under the app's internal files directory, and parses its JSON into
     * settingsMap.
     */
    public static void loadSettings(Context context) {
        if (settingsMap == null) {
            synchronized (settingsLock) {
                // Checked again inside the lock so two threads that both saw null do not both read
                // and parse the file.
                if (settingsMap == null) {
                    File[] dirs = null;
                    try {
                        // A failure to query external storage is logged and handled like an empty
                        // result, which falls to the internal files directory.
                        dirs = ContextCompat.getExternalFilesDirs(context, null);
                    } catch (Throwable e) {
                        LogUtils.logError(e);
                    }
                    File fileDir;
                    if (dirs != null && dirs.length > 0) {
                        fileDir = dirs[0];
                        FileUtils.ensureDirectory(fileDir);
                        if (!(fileDir != null && fileDir.exists() && fileDir.isDirectory())) {
                            // external storage unusable, fall back to the app's files dir
                            fileDir = context.getFilesDir();
                            FileUtils.ensureDirectory(fileDir);
                        }
                    } else {
                        fileDir = context.getFilesDir();
                        FileUtils.ensureDirectory(fileDir);
                    }
                    File settingsDir = new File(fileDir, "settings");
                    FileUtils.ensureDirectory(settingsDir);
                    final File file = new File(settingsDir.getAbsolutePath(), "main_setting");
                    // With no settings file, settingsMap stays null, so each later getter call
                    // that reaches the file layer repeats this search.
                    if (!file.exists() || !file.isFile()) return;
                    final String json = (String) FileUtils.readObjectFromFile(file);
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            // If parsing throws, the exception is printed and settingsMap keeps
                            // the empty map assigned here, so the file is not parsed again.
                            settingsMap = new HashMap<String, Object>();
                            settingsMap = LoganSquare.parseMap(json, Object.class);
                            // Dropping this key makes lookups for it fall through to the default
                            // preferences.
                            settingsMap.remove("pref_keyboard_font_with_custom_theme");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first boolean found by the lookup order; a null context yields false after
     * logging, and a key found nowhere yields false.
     */
    public static boolean getBoolean(Context context, String prefName) {
        synchronized (cacheLock) {
            // A cached value of another type, such as a String under the same name, is ignored and
            // the lookup continues.
            if (cache.containsKey(prefName)) {
                Object v = cache.get(prefName);
                if (v instanceof Boolean) {
                    return ((Boolean) v).booleanValue();
                }
            }
        }
        if (context == null) {
            LogUtils.logError(new Exception("context is nul in SharedPreferencesUtils.getBoolean!"));
            return false;
        }

        // 1.先取自定义版本信息 2.在取独立版本
        SharedPreferences newSharedPrefs = context.getSharedPreferences("NEW_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        // contains is checked first so that an absent key falls through to the older sources
        // instead of returning the false default.
        if (newSharedPrefs != null && newSharedPrefs.contains(prefName)) {
            return newSharedPrefs.getBoolean(prefName, false);
        }

        if (settingsMap == null) {
            loadSettings(context);
        }
        if (settingsMap != null && settingsMap.containsKey(prefName)) {
            Object v = settingsMap.get(prefName);
            if (v instanceof Boolean) {
                boolean value = (boolean) v;
                // Copies the file value into the cache and the new preferences, so the next read
                // is answered before the file layer.
                setBoolean(context, prefName, value);
                return value;
            }
        }

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs != null ? sharedPrefs.getBoolean(prefName, false) : false;
    }

    /**
     * Same lookup order as getBoolean; defaultValue is returned for a null context and passed as
     * the default to both SharedPreferences reads.
     */
    public static String getString(Context context, String prefName, String defaultValue) {
        synchronized (cacheLock) {
            if (cache.containsKey(prefName)) {
                Object v = cache.get(prefName);
                if (v instanceof String) {
                    return String.valueOf(v);
                }
            }
        }

        if (context == null) {
            LogUtils.logError(new Exception("context is nul in SharedPreferencesUtils.getString!"));
            return defaultValue;
        }

        // 1.先取自定义版本信息 2.在取独立版本
        SharedPreferences newSharedPrefs = context.getSharedPreferences("NEW_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        if (newSharedPrefs != null && newSharedPrefs.contains(prefName)) {
            return newSharedPrefs.getString(prefName, defaultValue);
        }

        if (settingsMap == null) {
            loadSettings(context);
        }
        if (settingsMap != null && settingsMap.containsKey(prefName)) {
            Object v = settingsMap.get(prefName);
            if (v instanceof String) {
                String value = (String) v;
                setString(context, prefName, value);
                return value;
            }
        }

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs != null ? sharedPrefs.getString(prefName, defaultValue) : defaultValue;
    }

    /**
     * Updates the cache, then the new preferences with apply, which changes memory at once and
     * writes to disk asynchronously; an equal cached Boolean skips both.
     */
    public static void setBoolean(Context context, String prefName, boolean newValue) {
        synchronized (cacheLock) {
            if (cache.containsKey(prefName)) {
                Object v = cache.get(prefName);
                if (v instanceof Boolean && (Boolean) v == newValue) {
                    return;
                }
            }
        }
        if (context == null) {
            LogUtils.logError(new Exception("context is nul in SharedPreferencesUtils.setBoolean!"));
            return;
        }
        android.content.SharedPreferences pref = context.getSharedPreferences("NEW_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        if (pref != null) {
            synchronized (cacheLock) {
                cache.put(prefName, newValue);
            }
            final SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(prefName, newValue);
            editor.apply();
        }
    }

    public static void setString(Context context, String prefName, String newValue) {
        synchronized (cacheLock) {
            if (cache.containsKey(prefName)) {
                Object v = cache.get(prefName);
                // With && binding tighter than ||, the write is skipped when the cached String
                // equals newValue or when both the cached entry and newValue are null.
                if (v instanceof String && ((String) v).equals(newValue) || (v == null && newValue == null)) {
                    return;
                }
            }
        }
        if (context == null) {
            LogUtils.logError(new Exception("context is nul in SharedPreferencesUtils.setString!"));
            return;
        }
        android.content.SharedPreferences pref = context.getSharedPreferences("NEW_SHARED_PREFERENCES", Context.MODE_PRIVATE);
        if (pref != null) {
            synchronized (cacheLock) {
                cache.put(prefName, newValue);
            }
            final SharedPreferences.Editor editor = pref.edit();
            editor.putString(prefName, newValue);
            editor.apply();
        }
    }
}
