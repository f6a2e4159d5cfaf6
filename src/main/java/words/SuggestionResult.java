package words;

/**
 * The context a suggestion is looked up in: up to maxCount previous words, nearest first,
 * and, for the language model, its predicted words.
 */
public final class SuggestionResult {
    public static final int MAX_PREV_WORD_COUNT = 3;

    public static final SuggestionResult NO_INPUT = new SuggestionResult(MAX_PREV_WORD_COUNT, Word.EMPTY);
    public static final SuggestionResult DISABLED = new SuggestionResult(MAX_PREV_WORD_COUNT, Word.BREAK);
    public static final SuggestionResult NOT_FOUND = new SuggestionResult(new String[0], new int[0], null);
    public static final SuggestionResult EMPTY_SUGGESTION_RESULT = new SuggestionResult(new String[0], new int[0], null);

    public final int maxCount;
    public final int count;
    public final Word[] words;
    public final String[] predictions;
    public final int[] predictionIds;
    public final Boolean primary;
    public final boolean highConfidence;
    public int inputKind;

    public SuggestionResult(int maxCount, Word... words) {
        this.maxCount = maxCount;
        this.count = words.length;
        this.words = words;
        this.predictions = new String[0];
        this.predictionIds = new int[0];
        this.primary = null;
        this.highConfidence = false;
    }

    public SuggestionResult(String[] predictions, int[] predictionIds, Boolean primary) {
        this.maxCount = MAX_PREV_WORD_COUNT;
        this.count = 0;
        this.words = new Word[0];
        this.predictions = predictions.clone();
        this.predictionIds = predictionIds.clone();
        this.primary = primary;
        this.highConfidence = Boolean.TRUE.equals(primary) && this.predictions.length > 0 && this.predictions[0] != null;
    }

    public static final class Word {
        public static final Word EMPTY = new Word(null, false);
        public static final Word BREAK = new Word(null, true);

        public final String text;
        public final boolean valid;

        public Word(String text) {
            this(text, false);
        }

        private Word(String text, boolean valid) {
            this.text = text;
            this.valid = valid;
        }
    }
}
