package com.android.inputmethod.core.dictionary.internal;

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
}
