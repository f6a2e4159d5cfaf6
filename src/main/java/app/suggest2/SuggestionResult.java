/*
 * Takes parallel arrays of words, probabilities and types, copies them, and derives flags plus a
 * list of Suggestion objects with special tokens removed.
 */
package app.suggest2;

import app.ime.RnnLanguageModel;

import java.util.ArrayList;

import e0.SuggestionSet;

/**
 * Data holder for suggestions.
 */
public final class SuggestionResult {
    public final ArrayList<SuggestionSet.Suggestion> suggestions;
    public final String[] words;
    public final int[] types;
    public final double[] probabilities;
    public final Boolean primary;
    public final boolean firstIsSymbol;
    public final boolean highConfidence;
    public final com.android.inputmethod.core.dictionary.internal.Dictionary dictionary;
    public final boolean isPrediction;

    public SuggestionResult(String[] words, double[] probabilities, int[] types, boolean isPrediction, Boolean primary, com.android.inputmethod.core.dictionary.internal.Dictionary dict) {
        // The arrays are cloned, so later changes by the caller do not alter this result. They are
        // indexed together, so types must be at least as long as words.
        this.words = words.clone();
        this.probabilities = probabilities.clone();
        this.types = types.clone();
        this.primary = primary;
        this.firstIsSymbol = words.length > 0 && RnnLanguageModel.isSpecialToken(words[0]);
        // Example: words ["hello"] with probabilities [0.97] gives true. A special first token
        // gives false whatever its probability, and an empty array also gives false.
        this.highConfidence = !this.firstIsSymbol &&
                (probabilities.length > 0 && probabilities[0] > 0.95);
        this.dictionary = dict;
        this.isPrediction = isPrediction;

        final ArrayList<SuggestionSet.Suggestion> words2 = new ArrayList<>();
        for (int i = 0; i < this.words.length; i++) {
            final String word = this.words[i];
            if (!RnnLanguageModel.isSpecialToken(word)) {
                // types[i] uses the original index, so skipping special tokens never shifts which
                // type a kept word gets.
                words2.add(new SuggestionSet.Suggestion(word, "", this.types[i], 8, this.dictionary, 0, 0));
            }
        }
        this.suggestions = words2;
    }
}
