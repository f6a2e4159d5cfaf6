package dictionary;

import java.util.ArrayList;

import app.dictionary.LocaleDictionaryCache;
import app.dictionary.WordStats;

/** Releases the dictionaries of a group the engine no longer reads, on the group's worker. */
public final class CacheReleaseTask implements Runnable {
    public final WordStats wordStats;
    public final LocaleDictionaryCache cache;

    public CacheReleaseTask(WordStats wordStats, LocaleDictionaryCache cache) {
        this.wordStats = wordStats;
        this.cache = cache;
    }

    @Override
    public void run() {
        for (String key : new ArrayList<>(cache.dictionaryMap.keySet())) {
            cache.setDictionary(key, null);
        }
    }
}
