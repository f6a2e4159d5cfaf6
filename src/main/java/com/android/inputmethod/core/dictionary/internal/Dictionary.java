package com.android.inputmethod.core.dictionary.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import e0.SuggestionSet;
import words.SessionState;
import words.SuggestionResult;
import words.WordInput;

/**
 * A dictionary of one kind ("main", "main_emoji", "user", "history", "blocking"...) in the dictionary group of a
 * language; closed when the group drops it.
 */
public abstract class Dictionary {
    public final String mDictType;

    public Dictionary(String dictType) {
        this.mDictType = dictType;
    }

    /** Whether the dictionary is loaded and can be looked up. */
    public abstract boolean isAvailable();

    /** How often the word occurs, or -1 when the dictionary does not hold it. */
    public abstract int getFrequency(String word);

    /**
     * Whether a gesture's candidate may have its first word committed before the gesture ends: the dictionary is
     * loaded and holds that word.
     */
    public boolean shouldAutoCommit(e0.SuggestionSet.Suggestion candidate) {
        return isAvailable() && getFrequency(candidate.word.split(" ", 2)[0]) >= 0;
    }

    /** Releases what the dictionary holds (files, native memory). */
    public abstract void close();

    /**
     * The dictionary's candidates for the typed word in its context (AOSP getSuggestions): null when it has none.
     * prevWords are the words before it; proximityInfoHandle names the key layout it was typed on.
     */
    public abstract ArrayList<SuggestionSet.Suggestion> getSuggestions(WordInput input,
            SuggestionResult prevWords, long proximityInfoHandle, SessionState settings, int sessionId,
            float weightForLocale, float[] inOutWeightOfLangModelVsSpatialModel);

    /**
     * The words (word to frequency) the typed word begins, ignoring case, most frequent first, at most max; written
     * in the typed word's case (a capital first letter stays). Null when there is no typed word or no match.
     */
    protected final ArrayList<SuggestionSet.Suggestion> findByPrefix(Map<String, Integer> words, String typed,
                                                                     int max, float weightForLocale) {
        if (typed == null || typed.isEmpty()) {
            return null;
        }
        String prefix = typed.toLowerCase(Locale.ROOT);
        boolean capitalized = Character.isUpperCase(typed.codePointAt(0));
        ArrayList<SuggestionSet.Suggestion> found = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : words.entrySet()) {
            String word = entry.getKey();
            if (!word.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                continue;
            }
            if (capitalized && !word.isEmpty()) {
                word = word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1);
            }
            int kind = word.length() > typed.length() ? SuggestionSet.Suggestion.KIND_COMPLETION
                    : SuggestionSet.Suggestion.KIND_CORRECTION;
            found.add(new SuggestionSet.Suggestion(word, "", (int) (entry.getValue() * weightForLocale), kind, this,
                    -1, 0));
        }
        if (found.isEmpty()) {
            return null;
        }
        Collections.sort(found, new Comparator<SuggestionSet.Suggestion>() {
            @Override
            public int compare(SuggestionSet.Suggestion a, SuggestionSet.Suggestion b) {
                return a.score != b.score ? (a.score > b.score ? -1 : 1) : a.word.compareTo(b.word);
            }
        });
        return max > 0 && found.size() > max ? new ArrayList<>(found.subList(0, max)) : found;
    }
}
