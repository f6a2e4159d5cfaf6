package e0;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions shown for the word being typed (AOSP SuggestedWords): the candidates in order, whether the typed
 * word is a known word, whether the first candidate replaces it on a separator (autocorrection) and whether they are
 * next-word predictions. {@code index} is the batch (gesture) input sequence they were computed for.
 */
public class SuggestionSet {
    public static final SuggestionSet EMPTY = new SuggestionSet(new ArrayList<Suggestion>(), false, false, false);

    public final ArrayList<Suggestion> candidates;
    public final boolean typedWordValid;
    public final boolean willAutoCorrect;
    public final boolean isPrediction;
    /** Whether a gesture's first candidate is committed without waiting (null: the setting decides). */
    public Boolean autoCommit;
    public int index;

    public SuggestionSet(List<Suggestion> candidates, boolean typedWordValid, boolean willAutoCorrect,
                         boolean isPrediction) {
        this.candidates = new ArrayList<>(candidates);
        this.typedWordValid = typedWordValid;
        this.willAutoCorrect = willAutoCorrect;
        this.isPrediction = isPrediction;
    }

    public int size() {
        return candidates.size();
    }

    public boolean isEmpty() {
        return candidates.isEmpty();
    }

    public Suggestion getInfo(int position) {
        return candidates.get(position);
    }

    public String getWord(int position) {
        return candidates.get(position).word;
    }

    /** The candidate autocorrection would commit: the first one when it is set to replace the typed word. */
    public Suggestion getAutoCorrection() {
        return willAutoCorrect && !candidates.isEmpty() ? candidates.get(0) : null;
    }

    /** One candidate (AOSP SuggestedWordInfo). */
    public static class Suggestion {
        public static final int KIND_MASK_KIND = 0xFF;
        public static final int KIND_TYPED = 0;
        public static final int KIND_CORRECTION = 1;
        public static final int KIND_COMPLETION = 2;
        public static final int KIND_PREDICTION = 6;

        public final String word;
        public final String prevWordsContext;
        public final int score;
        /** The kind with its flags. */
        public final int kindAndFlags;
        public final Dictionary sourceDict;
        /** Whether the word came from a downloaded dictionary. */
        public boolean sourceTag;
        /** Index of the touch point where a second word starts (-1: one word). */
        public final int position;
        public final int confidence;

        public Suggestion(String word, String prevWordsContext, int score, int kindAndFlags, Dictionary sourceDict,
                          int position, int confidence) {
            this.word = word;
            this.prevWordsContext = prevWordsContext;
            this.score = score;
            this.kindAndFlags = kindAndFlags;
            this.sourceDict = sourceDict;
            this.position = position;
            this.confidence = confidence;
        }

        public int getKind() {
            return kindAndFlags & KIND_MASK_KIND;
        }

        public boolean isKind(int kind) {
            return getKind() == kind;
        }

        @Override
        public String toString() {
            return word;
        }
    }
}
