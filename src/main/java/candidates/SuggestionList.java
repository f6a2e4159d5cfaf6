package candidates;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import e0.SuggestionSet;

/**
 * The candidates of all dictionaries for one look-up (AOSP SuggestionResults): one entry per word, the best
 * scored one kept, best first.
 */
public final class SuggestionList extends ArrayList<SuggestionSet.Suggestion> {
    private static final Comparator<SuggestionSet.Suggestion> BY_SCORE = new Comparator<SuggestionSet.Suggestion>() {
        @Override
        public int compare(SuggestionSet.Suggestion a, SuggestionSet.Suggestion b) {
            if (a.score != b.score) {
                return a.score > b.score ? -1 : 1;
            }
            return a.word.compareTo(b.word);
        }
    };

    private final HashMap<String, SuggestionSet.Suggestion> byWord = new HashMap<>();

    @Override
    public boolean addAll(Collection<? extends SuggestionSet.Suggestion> candidates) {
        boolean changed = false;
        for (SuggestionSet.Suggestion candidate : candidates) {
            SuggestionSet.Suggestion known = byWord.get(candidate.word);
            if (known != null && known.score >= candidate.score) {
                continue;
            }
            if (known != null) {
                remove(known);
            }
            byWord.put(candidate.word, candidate);
            super.add(candidate);
            changed = true;
        }
        Collections.sort(this, BY_SCORE);
        return changed;
    }

    /** Takes the word out (e.g. a blocked word). */
    public void removeWord(String word) {
        SuggestionSet.Suggestion known = byWord.remove(word);
        if (known != null) {
            remove(known);
        }
    }
}
