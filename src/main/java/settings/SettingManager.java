package settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class SettingManager {
    public Context context;
    public String[] fileNames;
    public HashMap<String, WeakReference<SharedPreferences>> preferenceCache = new HashMap<>();

    public SettingManager(Context context) {
        this.context = context.getApplicationContext();
    }

    // Returns the cached preferences for the file, loading and caching them when the weak reference is gone.
    public final SharedPreferences getSharedPreferences(String str) {
        WeakReference weakReference = this.preferenceCache.get(str);
        SharedPreferences sharedPreferences = weakReference != null ? (SharedPreferences) weakReference.get() : null;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        SharedPreferences loaded = this.context.getSharedPreferences(str, 0);
        this.preferenceCache.put(str, new WeakReference(loaded));
        return loaded;
    }

    public final void putBoolean(String str, boolean z) {
        SharedPreferences sharedPreferences = getSharedPreferences(this.fileNames[0]);
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean(str, z);
            edit.apply();
        }
    }

    public final void putFloat(String str, float f) {
        SharedPreferences sharedPreferences = getSharedPreferences(this.fileNames[0]);
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putFloat(str, f);
            edit.apply();
        }
    }

    public final void putInt(String str, int i) {
        SharedPreferences sharedPreferences = getSharedPreferences(this.fileNames[0]);
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt(str, i);
            edit.apply();
        }
    }

    public final void putLong(String str, long j) {
        SharedPreferences sharedPreferences = getSharedPreferences(this.fileNames[0]);
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong(str, j);
            edit.apply();
        }
    }

    public final void putString(String str, String str2) {
        SharedPreferences sharedPreferences = getSharedPreferences(this.fileNames[0]);
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(str, str2);
            edit.apply();
        }
    }
}
