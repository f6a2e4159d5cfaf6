/*
 * Holds dictionaries for one locale in a concurrent map keyed by string, and closes a dictionary
 * when it is replaced.
 */
package app.dictionary;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class LocaleDictionaryCache {
    
    public ConcurrentHashMap<String, com.android.inputmethod.core.dictionary.internal.Dictionary> dictionaryMap = 
            new ConcurrentHashMap<>();
    public final Locale locale;
    
    public LocaleDictionaryCache() {
        this(Locale.ROOT);
    }
    
    public LocaleDictionaryCache(@NonNull Locale locale) {
        this.locale = locale;
    }
    
    /**
     * Gives null when no dictionary is stored under the key.
     */
    public final com.android.inputmethod.core.dictionary.internal.Dictionary getDictionary(String key) {
        return dictionaryMap.containsKey(key) ? dictionaryMap.get(key) : null;
    }
    
    /**
     * An empty or null key is ignored. A null dict just removes the entry; a different new dict
     * replaces it and the old one is closed, while setting the same instance again leaves it open.
     */
    public final void setDictionary(String key, com.android.inputmethod.core.dictionary.internal.Dictionary dict) {
        if (!TextUtils.isEmpty(key)) {
            com.android.inputmethod.core.dictionary.internal.Dictionary oldDict = dictionaryMap.remove(key);
            if (dict != null) {
                dictionaryMap.put(key, dict);
            }
            
            if (oldDict != null && dict != oldDict) {
                oldDict.close();
            }
        }
    }
}
