package results;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import e0.SuggestionSet;

/**
 * The candidates of one look-up kept per dictionary (dictionary id to its candidates), whether the typed word's
 * context starts with a known word, and the language model's result for it when the model ran.
 */
public final class CandidateResult {
    public final ConcurrentHashMap<String, ArrayList<SuggestionSet.Suggestion>> resultMap;
    public final boolean contextValid;
    /** The language model's result (predictions or corrections), null when no model ran. */
    public app.suggest2.SuggestionResult suggestionResult;
    /** The model's result is a next-word prediction to be trusted over the dictionaries'. */
    public boolean highConfidence;

    public CandidateResult(ConcurrentHashMap<String, ArrayList<SuggestionSet.Suggestion>> resultMap,
                           boolean contextValid) {
        this.resultMap = resultMap;
        this.contextValid = contextValid;
    }
}
