package com.android.inputmethod.core.dictionary.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import e0.SuggestionSet;
import words.SessionState;
import words.SuggestionResult;
import words.WordInput;

/**
 * A dictionary whose words are made on the device and kept in memory (AOSP ExpandableBinaryDictionary): a subclass
 * fills it in loadInitialContentsLocked through addUnigramEntry, says when its source changed and reloads.
 */
public abstract class ExpandableBinaryDictionary extends Dictionary {
    public final Context context;
    public final String dictName;
    public final Locale locale;
    /** The words and their frequencies; null until the in-memory dictionary is created. */
    protected ConcurrentHashMap<String, Integer> words;

    public ExpandableBinaryDictionary(Context context, String dictName, Locale locale, String dictType) {
        super(dictType);
        this.context = context;
        this.dictName = dictName;
        this.locale = locale;
    }

    /** Starts an empty in-memory dictionary and fills it from the subclass's source. */
    public final synchronized void createOnMemoryBinaryDictionaryLocked() {
        words = new ConcurrentHashMap<>();
        loadInitialContentsLocked();
    }

    /** Adds a word, keeping the higher frequency when it is there already. */
    protected final void addUnigramEntry(String word, int frequency) {
        if (words == null || word == null || word.isEmpty()) {
            return;
        }
        Integer known = words.get(word);
        if (known == null || known < frequency) {
            words.put(word, frequency);
        }
    }

    public abstract boolean needsToReloadBeforeWriting();

    /** Fills the dictionary from its source (called with the in-memory dictionary just created). */
    public abstract void loadInitialContentsLocked();

    public abstract boolean hasContentChanged();

    public abstract void loadDictionaryAsync();

    @Override
    public boolean isAvailable() {
        return words != null && !words.isEmpty();
    }

    @Override
    public int getFrequency(String word) {
        Integer frequency = words != null ? words.get(word) : null;
        return frequency != null ? frequency : -1;
    }

    @Override
    public ArrayList<SuggestionSet.Suggestion> getSuggestions(WordInput input, SuggestionResult prevWords,
            long proximityInfoHandle, SessionState settings, int sessionId, float weightForLocale,
            float[] inOutWeightOfLangModelVsSpatialModel) {
        return words != null ? findByPrefix(words, input.typedWord, settings.maxResults, weightForLocale) : null;
    }

    @Override
    public synchronized void close() {
        if (words != null) {
            words.clear();
        }
    }
}
