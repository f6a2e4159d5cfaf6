package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public abstract class SettingsStore {
    private SettingManager mSettingManager;

    // The getters search the files in order; a value found in a later file or in the
    // default preferences is moved into the first file and removed from its old place.
    public boolean getBoolean(String str, boolean z) {
        SharedPreferences sharedPreferences;
        boolean value;
        SettingManager settingsStore = this.mSettingManager;
        int i = 0;
        while (true) {
            String[] strArr = settingsStore.fileNames;
            if (i >= strArr.length) {
                break;
            } else if (!((sharedPreferences = settingsStore.getSharedPreferences(strArr[i])) == null || !sharedPreferences.contains(str))) {
                value = sharedPreferences.getBoolean(str, z);
                if (i != 0) {
                    settingsStore.putBoolean(str, value);
                    sharedPreferences.edit().remove(str).apply();
                }
                return value;
            } else {
                i++;
            }
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(settingsStore.context);
        if (defaultSharedPreferences == null) {
            return z;
        }
        value = defaultSharedPreferences.getBoolean(str, z);
        settingsStore.putBoolean(str, value);
        defaultSharedPreferences.edit().remove(str).apply();
        return value;
    }

    public float getFloat(String str, float f) {
        SharedPreferences sharedPreferences;
        float value;
        SettingManager settingsStore = this.mSettingManager;
        int i = 0;
        while (true) {
            String[] strArr = settingsStore.fileNames;
            if (i >= strArr.length) {
                break;
            } else if (!((sharedPreferences = settingsStore.getSharedPreferences(strArr[i])) == null || !sharedPreferences.contains(str))) {
                value = sharedPreferences.getFloat(str, f);
                if (i != 0) {
                    settingsStore.putFloat(str, value);
                    sharedPreferences.edit().remove(str).apply();
                }
                return value;
            } else {
                i++;
            }
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(settingsStore.context);
        if (defaultSharedPreferences == null) {
            return f;
        }
        value = defaultSharedPreferences.getFloat(str, f);
        settingsStore.putFloat(str, value);
        defaultSharedPreferences.edit().remove(str).apply();
        return value;
    }

    public int getInt(String str, int i) {
        SharedPreferences sharedPreferences;
        int value;
        SettingManager settingsStore = this.mSettingManager;
        int index = 0;
        while (true) {
            String[] strArr = settingsStore.fileNames;
            if (index >= strArr.length) {
                break;
            } else if (!((sharedPreferences = settingsStore.getSharedPreferences(strArr[index])) == null || !sharedPreferences.contains(str))) {
                value = sharedPreferences.getInt(str, i);
                if (index != 0) {
                    settingsStore.putInt(str, value);
                    sharedPreferences.edit().remove(str).apply();
                }
                return value;
            } else {
                index++;
            }
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(settingsStore.context);
        if (defaultSharedPreferences == null) {
            return i;
        }
        value = defaultSharedPreferences.getInt(str, i);
        settingsStore.putInt(str, value);
        defaultSharedPreferences.edit().remove(str).apply();
        return value;
    }

    public long getLong(String str, long j) {
        SharedPreferences sharedPreferences;
        long value;
        SettingManager settingsStore = this.mSettingManager;
        int i = 0;
        while (true) {
            String[] strArr = settingsStore.fileNames;
            if (i >= strArr.length) {
                break;
            } else if (!((sharedPreferences = settingsStore.getSharedPreferences(strArr[i])) == null || !sharedPreferences.contains(str))) {
                value = sharedPreferences.getLong(str, j);
                if (i != 0) {
                    settingsStore.putLong(str, value);
                    sharedPreferences.edit().remove(str).apply();
                }
                return value;
            } else {
                i++;
            }
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(settingsStore.context);
        if (defaultSharedPreferences == null) {
            return j;
        }
        value = defaultSharedPreferences.getLong(str, j);
        settingsStore.putLong(str, value);
        defaultSharedPreferences.edit().remove(str).apply();
        return value;
    }

    public String getString(String str, String str2) {
        SharedPreferences sharedPreferences;
        String string;
        SettingManager settingsStore = this.mSettingManager;
        int i = 0;
        while (true) {
            String[] strArr = settingsStore.fileNames;
            if (i >= strArr.length) {
                break;
            } else if (!((sharedPreferences = settingsStore.getSharedPreferences(strArr[i])) == null || !sharedPreferences.contains(str))) {
                string = sharedPreferences.getString(str, str2);
                if (i != 0) {
                    settingsStore.putString(str, string);
                    sharedPreferences.edit().remove(str).apply();
                }
                return string;
            } else {
                i++;
            }
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(settingsStore.context);
        if (defaultSharedPreferences == null) {
            return str2;
        }
        string = defaultSharedPreferences.getString(str, str2);
        if (string != null) {
            settingsStore.putString(str, string);
        }
        defaultSharedPreferences.edit().remove(str).apply();
        return string;
    }

    public void initSettingManager(Context context) {
        this.mSettingManager = new SettingManager(context);
    }

    public void remove(String str) {
        SharedPreferences sharedPreferences = this.mSettingManager.getSharedPreferences(this.mSettingManager.fileNames[0]);
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove(str);
            edit.apply();
        }
    }

    public void removeMultiKeys(String... strArr) {
        SharedPreferences sharedPreferences = this.mSettingManager.getSharedPreferences(this.mSettingManager.fileNames[0]);
        if (sharedPreferences != null && strArr != null && strArr.length > 0) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            for (String key : strArr) {
                edit.remove(key);
            }
            edit.apply();
        }
    }

    public void setBoolean(String str, boolean z) {
        this.mSettingManager.putBoolean(str, z);
    }

    public void setFileNames(String[] strArr) {
        this.mSettingManager.fileNames = strArr;
    }

    public void setFloat(String str, float f) {
        this.mSettingManager.putFloat(str, f);
    }

    public void setInt(String str, int i) {
        this.mSettingManager.putInt(str, i);
    }

    public void setLong(String str, long j) {
        this.mSettingManager.putLong(str, j);
    }

    public void setMultiKeysAndValues(Map<String, Object> map) {
        SharedPreferences sharedPreferences = this.mSettingManager.getSharedPreferences(this.mSettingManager.fileNames[0]);
        if (sharedPreferences != null && map != null && map.size() != 0) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            for (Map.Entry next : map.entrySet()) {
                if (next.getValue() instanceof Integer) {
                    edit.putInt((String) next.getKey(), ((Integer) next.getValue()).intValue());
                } else if (next.getValue() instanceof Boolean) {
                    edit.putBoolean((String) next.getKey(), ((Boolean) next.getValue()).booleanValue());
                } else if (next.getValue() instanceof Long) {
                    edit.putLong((String) next.getKey(), ((Long) next.getValue()).longValue());
                } else if (next.getValue() instanceof Float) {
                    edit.putFloat((String) next.getKey(), ((Float) next.getValue()).floatValue());
                } else if (next.getValue() instanceof String) {
                    edit.putString((String) next.getKey(), (String) next.getValue());
                }
            }
            edit.apply();
        }
    }

    public void setString(String str, String str2) {
        this.mSettingManager.putString(str, str2);
    }
}
