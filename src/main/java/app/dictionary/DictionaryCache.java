/*
 * Holds one process-wide concurrent map, created when the class loads.
 */
package app.dictionary;

import java.util.concurrent.ConcurrentHashMap;

public final class DictionaryCache {

    public static ConcurrentHashMap dictInfos;

    static {
        dictInfos = new ConcurrentHashMap<>();
    }
}
