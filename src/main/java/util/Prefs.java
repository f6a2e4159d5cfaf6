package util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import appcontext.AppContextHolder;

/** Reads and writes the app's default SharedPreferences. */
public final class Prefs {

    private Prefs() {
    }

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext());
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    /** Writes every entry in one edit, each by its value's type. */
    public static void putAll(Map<String, ?> values) {
        SharedPreferences.Editor editor = getPrefs().edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value == null) {
                editor.remove(entry.getKey());
            } else {
                editor.putString(entry.getKey(), value.toString());
            }
        }
        editor.apply();
    }

    public static void saveMap(Map<String, ?> values) {
        putAll(values);
    }

    public static void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }

    /** Stamps the key with the current time. */
    public static void update(String key) {
        putLong(key, System.currentTimeMillis());
    }

    public static <T> List<T> getList(Class<T> type, String key) {
        String json = getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    public static <T> void putList(List<T> list, Class<T> type, String key) {
        putString(key, new Gson().toJson(list, TypeToken.getParameterized(List.class, type).getType()));
    }
}
