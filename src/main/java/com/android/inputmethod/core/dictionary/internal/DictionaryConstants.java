package com.android.inputmethod.core.dictionary.internal;

// The dictionaries that stand for a source rather than hold words (AOSP's PhonyDictionary): a suggestion that
// the app itself puts on the strip names DICTIONARY_APPLICATION_DEFINED as its source.
public final class DictionaryConstants {
    public static final String TYPE_APPLICATION_DEFINED = "application_defined";

    public static final Dictionary DICTIONARY_APPLICATION_DEFINED = new SourceDictionary(TYPE_APPLICATION_DEFINED);

    private DictionaryConstants() {
    }

    // A source tag only: it is never loaded, holds no word and has nothing to release.
    public static final class SourceDictionary extends Dictionary {
        public SourceDictionary(String dictType) {
            super(dictType);
        }

        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public int getFrequency(String word) {
            return -1;
        }

        @Override
        public java.util.ArrayList<e0.SuggestionSet.Suggestion> getSuggestions(words.WordInput input,
                words.SuggestionResult prevWords, long proximityInfoHandle, words.SessionState settings,
                int sessionId, float weightForLocale, float[] inOutWeightOfLangModelVsSpatialModel) {
            return null; // holds no word
        }

        @Override
        public void close() {
            // nothing was opened
        }
    }
}
