package app.dictionary;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The dictionary group the suggestion engines read: the dictionaries of the current language (cache), the worker
 * thread that opens and closes them, and the settings passed on to them.
 */
public final class WordStats {
    /** The kinds of dictionary a group may hold, in the order their candidates are looked up ("blocking" apart). */
    public static final String[] dictionaryIds = {"main", "main_emoji", "user", "history", "contacts"};

    public LocaleDictionaryCache cache;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Map<String, String> settings = new ConcurrentHashMap<>();

    public WordStats() {
        this.cache = new LocaleDictionaryCache();
    }

    public WordStats(Locale locale) {
        this.cache = new LocaleDictionaryCache(locale);
    }

    /** The language of the dictionaries in the group. */
    public final Locale getLocale() {
        return cache.locale;
    }

    public final Dictionary getDictionary(String dictType) {
        return cache.getDictionary(dictType);
    }

    /** The highest frequency of the word in the given dictionaries, or -1 when none of them holds it. */
    public final int getFrequency(String word, String[] dictTypes) {
        int frequency = -1;
        for (String dictType : dictTypes) {
            Dictionary dictionary = cache.getDictionary(dictType);
            if (dictionary != null && dictionary.isAvailable()) {
                frequency = Math.max(frequency, dictionary.getFrequency(word));
            }
        }
        return frequency;
    }

    /** A setting the dictionaries of the group read (key, value), e.g. from the engine's settings. */
    public final void applySetting(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            settings.remove(key);
        } else {
            settings.put(key, value);
        }
    }

    /**
     * The history dictionary's candidates for a typed word: the typed word itself is dropped (the strip shows it
     * anyway), so that what the user typed before offers only other words.
     */
    public final void applyHistory(ArrayList<e0.SuggestionSet.Suggestion> candidates,
                                   words.SuggestionResult context, words.WordInput input) {
        Iterator<e0.SuggestionSet.Suggestion> iterator = candidates.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().word.equals(input.typedWord)) {
                iterator.remove();
            }
        }
    }
}
