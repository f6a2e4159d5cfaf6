package app.ime;

import com.kikatech.inputmethod.core.engine.rnn.jni.DLModuleJNI;
import com.kikatech.inputmethod.core.engine.rnn.jni.RNNDict;

import app.dictionary.WordStats;
import flags.ModelFlags;
import language.LanguageRules;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * RnnLanguageModel obtains predictions from the RNN model and retrieves the top words
 * with the highest probability.
 */
public final class RnnLanguageModel {
    public final Map<String, Integer> wordIndex;
    public final Map<String, Integer> wordIds;
    public final Map<Integer, String> idToWord;
    public LanguageRules languageRules;


    public static final Pattern numberPattern = Pattern.compile("[+-]*[0-9]+.*[0-9]*\\w*");
    public static final Pattern separatorPattern = Pattern.compile("[,;&:\\-\\$]+");
    public volatile RNNDict rnnDict = new RNNDict();

    /** @param wordIndex A HashMap with the tokens and their associated IDs for the characters of the partial word
     * @param wordIds A HashMap with the words and their associated IDs for predictions
     * @param idToWord A HashMap with the inverted ID mapping to words
     */
    public RnnLanguageModel(final Map<String, Integer> wordIndex,
                            final Map<String, Integer> wordIds,
                            final Map<Integer, String> idToWord,
                            final String modelFilename,
                            final String transitionMatrixFilename,
                            final Locale locale) {
        this.wordIndex = wordIndex;
        this.wordIds = wordIds;
        this.idToWord = idToWord;

        this.languageRules = new LanguageRules(locale);

        RNNDict dict = rnnDict;
        int eosId = wordIds.get("<eos>").intValue();
        DLModuleJNI.RNNDict_load(dict.nativeHandle, dict, modelFilename, transitionMatrixFilename, eosId);
    }

    public static boolean isSpecialToken(String word) {
        if (word == null) return true;
        if (word.equals("<eos>")) return true;
        if (word.equals("<pad>")) return true;
        if (word.equals("<num>")) return true;
        if (word.equals("<pun>")) return true;
        if (word.equals("<und>")) return true;
        if (word.equals("<unk>")) return true;
        return false;
    }
    /** Inference with the RNN using the provided input.
     * @param inputArray The tokenized words preceding the word being suggested
     * @param context The partial word for which suggestions are generated
     */
    public final void predict(String[] inputArray, String context) {
        String lowerContext = context.toLowerCase();

        // Transform and copy the words to integer indices
        int[] inputIndices = new int[inputArray.length];
        int inputIdx = 0;
        for (int n = 0; n < inputArray.length; n++) {
            if (!inputArray[n].isEmpty()) {
                int index;
                if (wordIds.containsKey(inputArray[n])) {
                    // Check if the word is in the index
                    index = wordIds.get(inputArray[n]);
                } else if (wordIds.containsKey(inputArray[n].toLowerCase())) {
                    // Check if there is a lowercase version of the word
                    index = wordIds.get(inputArray[n].toLowerCase());
                } else if (numberPattern.matcher(inputArray[n]).matches()) {
                    // Check if the word is number
                    index = wordIds.get("<num>");
                } else if (separatorPattern.matcher(inputArray[n]).matches()) {
                    index = wordIds.get("<pun>");
                } else {
                    // Otherwise mark as an UNKNOWN token
                    index = wordIds.get("<unk>");
                }
                inputIndices[inputIdx] = index;
                inputIdx++;
            }
        }
        int[] contextVec = new int[context.length()+1];
        contextVec[0] = toIndex("<start>");
        for (int n = 0; n < context.length(); n++) {
            String ch = lowerContext.substring(n,n+1);
            contextVec[n+1] = toIndex(ch);
        }

        // Make prediction
        RNNDict dict = rnnDict;
        DLModuleJNI.RNNDict_predict(dict.nativeHandle, dict, Arrays.copyOf(inputIndices, inputIdx), contextVec, 20);

    }



    /**Populates the given buffers with the highest probability words for the most recent RNN
     * prediction. The smaller of the word and id buffers determines the number of predictions.
     * @param words Buffer for words, null for special tokens
     * @param ids Buffer for scaled scores, -1 for special tokens
     * @param probabilities Buffer for probabilities
     */
    public final void fillProbabilities(String[] words, int[] ids, double[] probabilities) {
        int length = Math.min(words == null? 0 : words.length,
                ids == null? 0 : ids.length);
        int[] indices = new int[length];
        float[] probs = new float[length];
        for (int n = 0; n < length; n++) {
            RNNDict dict = rnnDict;
            indices[n] = DLModuleJNI.RNNDict_getIndex(dict.nativeHandle, dict, n);
            dict = rnnDict;
            probabilities[n] = probs[n] = DLModuleJNI.RNNDict_getProb(dict.nativeHandle, dict, n);

        }
        for (int n = 0; n < length; n++) {
            String word = idToWord.get(indices[n]);
            if (isSpecialToken(word)) {
                // Special tokens are not returned as words
                word = null;
            }
            words[n] = word;
        }
        for (int n = 0; n < length; n++) {
            ids[n] = words[n] == null ? -1 : Math.min(2000000, (int) (probs[n] * 2000000f));
        }
    }

    /**
     * Checks whether the preceding words look like known text for the current language.
     * Returns null when the check is not enabled.
     */
    public final Boolean classifyInput(String[] input, WordStats wordStats) {
        LanguageRules languageRules = this.languageRules;
        boolean enabled;
        if (languageRules != null) {
            if (languageRules.enabled || ModelFlags.forceEnabled) {
                enabled = true;
            } else {
                if (!ModelFlags.classifierSkipped) {
                    ModelFlags.classifierSkipped = true;
                }
                enabled = false;
            }
        } else {
            enabled = false;
        }
        if (!enabled) {
            return null;
        }

        Boolean result;
        if (languageRules.classifierEnabled) {
            Map<String, Integer> wordIds = this.wordIds;
            if (input.length != 0) {
                if (!languageRules.language.equals("en")
                        || wordIds.containsKey("feliz")) {
                    int unknownCount = 0;
                    int checkedCount = 0;
                    for (int h = input.length - 1; h >= 0; h--) {
                        String name;
                        String lowerName;
                        name = input[h];

                        if (name.length() > 2
                                && Character.isUpperCase(name.charAt(0))
                                && Character.isLowerCase(name.charAt(1))) {
                            // Probably a proper name, skip it.
                            continue;
                        }
                        if (SuggestionEngine.numberPattern.matcher(name).matches()
                                || SuggestionEngine.punctuationPattern.matcher(name).matches()) {
                            continue;
                        }
                        if (wordStats.getFrequency(name, LanguageRules.BLACKLIST_DICTIONARIES) >= 0
                                || wordStats.getFrequency(name.toLowerCase(), LanguageRules.BLACKLIST_DICTIONARIES) >= 0) {
                            // Blacklisted words are skipped.
                            continue;
                        }
                        lowerName = name.toLowerCase();
                        if (!wordIds.containsKey(name) && !wordIds.containsKey(lowerName)) {
                            int maxDictCount = wordStats.getFrequency(name, LanguageRules.FREQUENCY_DICTIONARIES);
                            int maxDictCountLC = wordStats.getFrequency(lowerName, LanguageRules.FREQUENCY_DICTIONARIES);
                            if (maxDictCount < languageRules.thresholds.minFrequency
                                    && maxDictCountLC < languageRules.thresholds.minFrequency) {
                                unknownCount++;
                            }
                        }
                        checkedCount++;
                        if (checkedCount >= 3) {
                            break;
                        }
                    }
                    result = unknownCount <= 3 - languageRules.thresholds.tolerance;
                } else if (input.length == 1
                      &&  input[0].length() > 2
                      && Character.isUpperCase(input[0].charAt(0))
                      && Character.isLowerCase(input[0].charAt(1))) {
                    result = true;
                } else {
                    double LINEAR_MODEL_WEIGHT = 0.27196123;
                    double DICT_COUNT_WEIGHT = 0.004329;
                    double IS_CONTENT_WORD_WEIGHT = 1.0;
                    double[] input2 = new double[LanguageRules.WEIGHTS.length];
                    Arrays.fill(input2, 0.0);
                    double f = 0.0;
                    int i = 0;
                    for (int h = input.length - 1; h >= 0; h--) {
                        String name = input[h];
                        String lowerName = name.toLowerCase();
                        if (SuggestionEngine.numberPattern.matcher(name).matches()
                                || SuggestionEngine.punctuationPattern.matcher(name).matches()) {
                            continue;
                        }
                        if( LanguageRules.IGNORED_WORDS.contains(name )
                                || LanguageRules.IGNORED_WORDS.contains(lowerName )) {
                            continue;
                        }
                        boolean isStopWord = LanguageRules.STOP_WORDS.contains(lowerName);
                        int maxDictCount = -1;
                        if (!isStopWord) {
                            if (name.length() > 1
                                    && Character.isUpperCase(name.codePointAt(0))
                                    && Character.isLowerCase(name.codePointAt(1))) {
                                // Probably proper names, skip them.
                                continue;
                            }
                            maxDictCount = wordStats.getFrequency(name, LanguageRules.FREQUENCY_DICTIONARIES);
                            if (maxDictCount < 0) {
                                maxDictCount = wordStats.getFrequency(lowerName, LanguageRules.FREQUENCY_DICTIONARIES);
                            }
                        }
                        input2[i] = maxDictCount > 0 ? DICT_COUNT_WEIGHT * maxDictCount : 0;
                        input2[i + 5] = !isStopWord && (wordIds.containsKey(name)
                                || wordIds.containsKey(lowerName)) ? 1 : 0;
                        input2[i + 10] = IS_CONTENT_WORD_WEIGHT;
                        i++;
                        if (i >= 5) {
                            break;
                        }
                    }
                    for (int h = 0; h < LanguageRules.WEIGHTS.length; h++) {
                        f += LanguageRules.WEIGHTS[h] * input2[h];
                    }
                    double prob = 1 / (1 + Math.exp(-(f - LINEAR_MODEL_WEIGHT)));
                    result = prob > 0.5;
                }
            } else {
                result = true;
            }
        } else {
            result = null;
        }
        return result;
    }


    /** Retrieve the word index for a given word or return the unknown index if the word cannot be
     * found in the index.
     * @param word The token to look up
     * @return The index of the word or UNK.
     */
    public final int toIndex(String word) {
        Integer wordIdx = wordIndex.get(word);
        return wordIdx == null ? wordIndex.get("<unk>") : wordIdx;
    }

    /**
     * Release any resources used by the RNNLM libraries for model inference.
     */
    public final void release() {
        if (rnnDict != null) {
            rnnDict.destroy();
            rnnDict = null;
        }
    }


}
