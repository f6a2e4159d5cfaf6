/*
 * Reads and sets boolean flags, checking a process-wide cache under LOCK first, then the
 * "NEW_SHARED_PREFERENCES" file, then the default preferences. setTrue stores true in both the
 * cache and that file, while getBoolean never fills the cache, so only keys written through
 * setTrue are answered from memory.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

public final class BooleanPrefs {
    public static final Object LOCK = new Object();
    public static HashMap cache = new HashMap();

    public static boolean getBoolean(Context context, String key) {
        boolean z = false;
        synchronized (LOCK) {
            if (cache.containsKey(key) && (cache.get(key) instanceof Boolean)) {
                return ((Boolean) cache.get(key)).booleanValue();
            }
        }
        // With no context, a cache miss yields false.
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("NEW_SHARED_PREFERENCES", 0);
        // The named file wins only when it holds the key; otherwise the default preferences
        // decide, and a key missing from both reads as false.
        if (prefs != null && prefs.contains(key)) {
            z = prefs.getBoolean(key, false);
            return z;
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            z = prefs.getBoolean(key, false);
        }
        return z;
    }

    public static void setTrue(Context context, String key) {
        synchronized (LOCK) {
            // A key already cached as true needs no write, so repeated calls cost no preference
            // I/O.
            if (cache.containsKey(key) && (cache.get(key) instanceof Boolean)) {
                if (((Boolean) cache.get(key)).booleanValue()) {
                    return;
                }
            }
        }
        SharedPreferences prefs = context.getSharedPreferences("NEW_SHARED_PREFERENCES", 0);
        if (prefs != null) {
            SharedPreferences.Editor editor;
            synchronized (LOCK) {
                // The cache is updated before apply, which writes asynchronously, so a following
                // getBoolean sees true even if the write has not finished.
                cache.put(key, Boolean.valueOf(true));
            }
            editor = prefs.edit();
            editor.putBoolean(key, true);
            editor.apply();
        }

    }

}
