/*
 * Turns the text before the cursor and the partial word into RNN suggestions and corrections. Both
 * getSuggestions and getCorrection first check a one-entry cache keyed on raw input, partial word
 * and locale, then check free memory, clean the text with per-language character classes, and hand
 * it to buildResult or computeCorrection. Those methods split the text into tokens (Thai through
 * ThaiSegmenter, every other language on whitespace), call predict and then fillProbabilities,
 * because fillProbabilities reads back the most recent prediction, and classify the input only
 * when a partial word is present. Both entry points are synchronized on the instance because they
 * share the same word, id and probability buffers, which each result is built from.
 */
package app.ime;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import analytics2.EventTracker;
import appcontext.AppContextHolder;
import app.dictionary.WordStats;
import app.common.LogUtils;
import segment.ThaiSegmenter;
import words.SuggestionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * SuggestionEngine provides word predictions and corrections as the user types,
 * using the underlying RNN language model.
 */
public final class SuggestionEngine {
    /**
     * Filled once by the static block below; getCorrection drops the preceding text when its last
     * character is in this set.
     */
    public static final TreeSet<Character> specialChars = new TreeSet<>();
    /**
     * Optional signs, at least one digit, then anything, so with matches() "-42", "3.5" and
     * "12abc" all match but "+x1" does not; classifyInput in RnnLanguageModel uses it to skip
     * numeric tokens.
     */
    public static final Pattern numberPattern = Pattern.compile("[+-]*[0-9]+.*[0-9]*\\w*");

    /**
     * Keyed by language code with a "default" entry, so lookups through getForLocale always find a
     * pattern; a word must begin with a letter of that alphabet and may go on with letters,
     * digits, apostrophes or hyphens.
     */
    public static final HashMap<String, Pattern> wordPatternsByLanguage;

    static {
        wordPatternsByLanguage = new HashMap<>();
        wordPatternsByLanguage.put("en", Pattern.compile("^[A-Za-z][A-Za-z0-9'-]*"));
        wordPatternsByLanguage.put("ru",
                Pattern.compile("^[\u0430-\u044f\u0410-\u042f\u0451\u0401][\u0430-\u044f\u0410-\u042f\u0451\u04010-9'-]*"));
        wordPatternsByLanguage.put("default",
                Pattern.compile("^[a-zA-Z\u00e0-\u017c\u00c0-\u017b][a-zA-Z\u00e0-\u017c\u00c0-\u017b0-9'-]*"));
    }

    /**
     * Used with matches(), so only tokens made entirely of these characters count: "?!" matches,
     * "a." does not; classifyInput skips such tokens.
     */
    public static final Pattern punctuationPattern = Pattern.compile("[\\(\\)\\\"~.?!,;&:*\\-\\$]+");

    /**
     * Runs of whitespace act as one separator; leading whitespace yields an empty first token,
     * which predict skips.
     */
    public static final Pattern whitespacePattern = Pattern.compile("\\s+");

    /**
     * Group 1 captures a word of at least two characters that ends the text and follows one of & #
     * % @ $, so "mail@home" captures "home".
     */
    public static final HashMap<String, Pattern> suffixPatternsByLanguage;

    static {
        suffixPatternsByLanguage = new HashMap<>();
        suffixPatternsByLanguage.put("en", Pattern.compile("^.*[&#%@\\$]+([A-Za-z][A-Za-z0-9'-]+)$"));
        suffixPatternsByLanguage.put("ru",
                Pattern.compile("^.*[&#%@\\$]+([\u0430-\u044f\u0410-\u042f\u0451\u0401][\u0430-\u044f\u0410-\u042f\u0451\u04010-9'-]+)$"));
        suffixPatternsByLanguage.put("default",
                Pattern.compile("^.*[&#%@\\$]+([a-zA-Z\u00e0-\u017c\u00c0-\u017b][a-zA-Z\u00e0-\u017c\u00c0-\u017b0-9'-]+)$"));
    }

    /**
     * Same expression as the "en" entry of suffixPatternsByLanguage.
     */
    private static final Pattern suffixPattern = Pattern.compile("^.*[&#%@\\$]+([A-Za-z][A-Za-z0-9'-]+)$");

    /**
     * Matches text whose last non-space character is not an ASCII letter and that ends in 2 to 40
     * spaces, for example "ok.  ".
     */
    private static final Pattern spacingPattern = Pattern.compile("^.*[^a-zA-Z] {2,40}$");

    public static final HashMap<String, Pattern> spacingPatternsByLanguage;

    static {
        spacingPatternsByLanguage = new HashMap<>();
        spacingPatternsByLanguage.put("en", Pattern.compile("^.*[^a-zA-Z] {2,40}$"));
        spacingPatternsByLanguage.put("ru", Pattern.compile("^.*[^\u0430-\u044f\u0410-\u042f\u0451\u0401] {2,40}$"));
        spacingPatternsByLanguage.put("default", Pattern.compile("^.*[^a-zA-Z\u00e0-\u017c\u00c0-\u017b] {2,40}$"));
    }

    /**
     * Uncompiled character classes matching one character that is neither whitespace, a letter of
     * that language, a digit, a punctuationPattern character nor an apostrophe; each such
     * character is replaced by a space, so in English "héllo" becomes "h llo" and splits into two
     * tokens.
     */
    public static final HashMap<String, String> nonWordCharsByLanguage;

    static {
        nonWordCharsByLanguage = new HashMap<>();
        nonWordCharsByLanguage.put("en", "[^\\sa-zA-Z0-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
        nonWordCharsByLanguage.put("ar", "[^\\s\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d\u062c\u0634\u0633\u064a\u0628\u0644\u0627\u062a\u0646\u0645\u0643\u0637\u0630\u0621\u0624\u0631\u0649\u0629\u0648\u0632\u0638\u062f\u0626\u0625\u0623\u0622\u06a8\u06ad\u067e\u06a2\u06a4\u06860-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
        nonWordCharsByLanguage.put("de", "[^\\sqwertzuiop\u00fcasdfghjkl\u00f6\u00e4yxcvbnm\u00dfQWERTZUIOP\u00dcASDFGHJKL\u00d6\u00c4YXCVBNM\u1e9e0-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
        nonWordCharsByLanguage.put("fa", "[^\\s\u0621\u0627\u0622\u0623\u0628\u067e\u062a\u062b\u062c\u0686\u062d\u062e\u062f\u0630\u0631\u0632\u0698\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u0643\u06a9\u06af\u0644\u0644\u0627\u0645\u0646\u0648\u0624\u0647\u064a\u06cc\u0649\u06260-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
        nonWordCharsByLanguage.put("kk", "[^\\s\u0410\u0430\u04d8\u04d9\u0411\u0431\u0412\u0432\u0413\u0433\u0492\u0493\u0414\u0434Ee\u0401\u0451\u0416\u0436\u0417\u0437\u0418\u0438\u0419\u0439\u041a\u043a\u0408\u0458\u041a\u043a\u049a\u049b\u041b\u043b\u041c\u043c\u041d\u043d\u04a2\u04a3\u041e\u043e\u04e8\u04e9\u041f\u043f\u0420\u0440\u0421\u0441\u0422\u0442\u0423\u0443\u04b0\u04b1\u04ae\u04af\u0424\u0444\u0425\u0445\u04ba\u04bb\u0426\u0446\u0427\u0447\u0428\u0448\u0429\u0449\u042a\u044a\u042b\u044b\u0406\u0456\u042c\u044c\u042d\u044d\u042e\u044e\u042f\u044f0-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
        nonWordCharsByLanguage.put("ru", "[^\\s\u0430-\u044f\u0410-\u042f\u0451\u04010-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
        nonWordCharsByLanguage.put("uk", "[^\\s\u0410\u0430\u0411\u0431\u0412\u0432\u0413\u0433\u0490\u0491\u0414\u0434\u0415\u0435\u0404\u0454\u0416\u0436\u0417\u0437\u0418\u0438\u0406\u0456\u0407\u0457\u0419\u0439\u041a\u043a\u041b\u043b\u041c\u043c\u041d\u043d\u041e\u043e\u041f\u043f\u0420\u0440\u0421\u0441\u0422\u0442\u0423\u0443\u0424\u0444\u0425\u0445\u0426\u0446\u0427\u0447\u0428\u0448\u0429\u0449\u042c\u044c\u042e\u044e\u042f\u044f0-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
        nonWordCharsByLanguage.put("ur", "[^\\s\u06d2\u06cc\u0621\u06be\u06c1\u0648\u0646\u0645\u0644\u06af\u06a9\u0642\u0641\u063a\u0639\u0638\u0637\u0636\u0635\u0634\u0633\u0698\u0691\u0631\u0630\u0688\u062f\u062e\u062d\u0686\u062c\u062b\u0679\u062a\u067e\u0628\u0627\u06220-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
        nonWordCharsByLanguage.put("default", "[^\\sa-zA-Z\u00e0-\u017c\u00c0-\u017b0-9\\(\\)\\\"~.?!,;&:*\\-\\$']");
    }

    /**
     * Runs of anything but that language's letters, digits and apostrophes are deleted from the
     * partial word, so in English "it's!" becomes "it's" and spaces vanish as well.
     */
    public static final HashMap<String, String> invalidCharsByLanguage;

    static {
        invalidCharsByLanguage = new HashMap<>();
        invalidCharsByLanguage.put("en", "[^a-zA-Z0-9']+");
        invalidCharsByLanguage.put("ar", "[^\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d\u062c\u0634\u0633\u064a\u0628\u0644\u0627\u062a\u0646\u0645\u0643\u0637\u0630\u0621\u0624\u0631\u0649\u0629\u0648\u0632\u0638\u062f\u0626\u0625\u0623\u0622\u06a8\u06ad\u067e\u06a2\u06a4\u06860-9']+");
        invalidCharsByLanguage.put("de", "[^qwertzuiop\u00fcasdfghjkl\u00f6\u00e4yxcvbnm\u00dfQWERTZUIOP\u00dcASDFGHJKL\u00d6\u00c4YXCVBNM\u1e9e0-9']+");
        invalidCharsByLanguage.put("fa", "[^\u0621\u0627\u0622\u0623\u0628\u067e\u062a\u062b\u062c\u0686\u062d\u062e\u062f\u0630\u0631\u0632\u0698\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u0643\u06a9\u06af\u0644\u0644\u0627\u0645\u0646\u0648\u0624\u0647\u064a\u06cc\u0649\u06260-9']+");
        invalidCharsByLanguage.put("kk", "[^\u0410\u0430\u04d8\u04d9\u0411\u0431\u0412\u0432\u0413\u0433\u0492\u0493\u0414\u0434Ee\u0401\u0451\u0416\u0436\u0417\u0437\u0418\u0438\u0419\u0439\u041a\u043a\u0408\u0458\u041a\u043a\u049a\u049b\u041b\u043b\u041c\u043c\u041d\u043d\u04a2\u04a3\u041e\u043e\u04e8\u04e9\u041f\u043f\u0420\u0440\u0421\u0441\u0422\u0442\u0423\u0443\u04b0\u04b1\u04ae\u04af\u0424\u0444\u0425\u0445\u04ba\u04bb\u0426\u0446\u0427\u0447\u0428\u0448\u0429\u0449\u042a\u044a\u042b\u044b\u0406\u0456\u042c\u044c\u042d\u044d\u042e\u044e\u042f\u044f0-9']+");
        invalidCharsByLanguage.put("ru", "[^\u0430-\u044f\u0410-\u042f\u0451\u04010-9']+");
        invalidCharsByLanguage.put("uk", "[^\u0410\u0430\u0411\u0431\u0412\u0432\u0413\u0433\u0490\u0491\u0414\u0434\u0415\u0435\u0404\u0454\u0416\u0436\u0417\u0437\u0418\u0438\u0406\u0456\u0407\u0457\u0419\u0439\u041a\u043a\u041b\u043b\u041c\u043c\u041d\u043d\u041e\u043e\u041f\u043f\u0420\u0440\u0421\u0441\u0422\u0442\u0423\u0443\u0424\u0444\u0425\u0445\u0426\u0446\u0427\u0447\u0428\u0448\u0429\u0449\u042c\u044c\u042e\u044e\u042f\u044f0-9']+");
        invalidCharsByLanguage.put("ur", "[^\u06d2\u06cc\u0621\u06be\u06c1\u0648\u0646\u0645\u0644\u06af\u06a9\u0642\u0641\u063a\u0639\u0638\u0637\u0636\u0635\u0634\u0633\u0698\u0691\u0631\u0630\u0688\u062f\u062e\u062d\u0686\u062c\u062b\u0679\u062a\u067e\u0628\u0627\u06220-9']+");
        invalidCharsByLanguage.put("default", "[^a-zA-Z\u00e0-\u017c\u00c0-\u017b0-9']+");
    }

    static {
        // Digits are included, so text ending in a digit counts as ending with a special
        // character.
        final String specialCharsStr = "0123456789*\"':;!?@#$%&-+()/_,.<>[]{}~`|\u2022\u221a\u03a0\u00f7\u00d7\u00b6\u2206\u00a3\u20ac\u00a5\u00a2^\u00b0=\\\u00a9\u00ae\u2122\u2105";
        for (int i = 0; i < specialCharsStr.length(); i++) {
            specialChars.add(specialCharsStr.charAt(i));
        }
    }

    /**
     * Static, so one memory state is shared by every instance; only isMemoryAvailable updates it.
     */
    public static boolean lowMemory = false;
    /**
     * A single shared object that getMemoryInfo refills on every check.
     */
    public static final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

    public app.suggest2.SuggestionResult lastCorrection;
    /**
     * Together with lastInput, lastContext and lastLocale this is the getSuggestions cache; all
     * four are set together, so a null lastInput means nothing is cached and the other key fields
     * are never read while null.
     */
    public SuggestionResult lastResult;
    public String lastInput;
    public String lastContext;
    public Locale lastLocale;
    // getCorrection keeps its own key: the two results are cached apart
    public String lastCorrectionInput;
    public String lastCorrectionContext;
    public Locale lastCorrectionLocale;
    /**
     * Sized 20 to match the 20 candidates requested in predict; fillProbabilities fills min(words,
     * ids) entries, here 20, and every prediction overwrites them in place.
     */
    public String[] wordBuffer = new String[20];
    public int[] idBuffer = new int[20];
    public double[] probBuffer = new double[20];

    /**
     * Returns predictions for the given input and partial word, reusing the last result
     * when the input, partial word and locale are unchanged.
     */
    public final synchronized SuggestionResult getSuggestions(final Context context,
                                                              RnnLanguageModel rnnLM,
                                                              String input,
                                                              String lcInput,
                                                              boolean isShortlist,
                                                              WordStats wordStats,
                                                              Locale locale) {
        // Unlike getCorrection, a partial word with no preceding text gives no suggestions, and
        // the cache is left untouched.
        if (TextUtils.isEmpty(input)) {
            return SuggestionResult.EMPTY_SUGGESTION_RESULT;
        }

        // A null partial word is treated as empty; one longer than 30 characters yields the empty
        // result without updating the cache.
        if (lcInput == null) {
            lcInput = "";
        } else if (lcInput.length() > 30) {
            return SuggestionResult.EMPTY_SUGGESTION_RESULT;
        }

        // The key compares the raw arguments, so "hi " and "hi" count as different inputs even
        // though both clean to the same tokens.
        if (lastInput == null
                || !lastInput.equals(input)
                || !lastContext.equals(lcInput)
                || !lastLocale.equals(locale)) {

            // Returning before the cache is written means the same input is recomputed on the next
            // call once memory frees up.
            if (!isMemoryAvailable()) {
                return SuggestionResult.EMPTY_SUGGESTION_RESULT;
            }

            // Replace characters outside the language's alphabet before determining the predictions
            String completeWord = input
                    .replaceAll((String) getForLocale(nonWordCharsByLanguage, locale), " ");
            // Cleans the partial word with the locale's invalid-character class, e.g. "don't,"
            // becomes "don't" in English.
            String lcPartialWord = lcInput
                    .replaceAll((String) getForLocale(invalidCharsByLanguage, locale), "");

            SuggestionResult result = buildResult(rnnLM, context, completeWord, lcPartialWord, wordStats, locale);

            // The result is cached even when buildResult returned the empty result after an error,
            // so the same key is not retried until input, partial word or locale changes.
            lastResult = result;
            lastInput = input;
            lastContext = lcInput;
            lastLocale = locale;
        }

        return lastResult;
    }

    /**
     * Updates the low memory state and returns true when enough memory is available.
     */
    public static boolean isMemoryAvailable() {
        // Needs AppContextHolder to already hold a context; memory is queried from the system on
        // each call.
        ActivityManager activityManager = (ActivityManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        // The threshold is 75 * 1024 * 1024 = 78,643,200 bytes of available memory; below it
        // lowMemory becomes true and predictions are refused.
        if (memoryInfo.availMem < 75 * 1024 * 1024) {
            if (!lowMemory) {
                lowMemory = true;
            }
        } else {
            if (lowMemory) {
                lowMemory = false;
            }
        }
        return !lowMemory;
    }

    /**
     * Returns the entry for the locale's language, or the "default" entry if there is none.
     */
    public static Object getForLocale(HashMap<String, ?> map, Locale locale) {
        String language = locale.getLanguage();
        // Falls back when the language has no entry: a French locale finds no "fr" key and gets
        // "default", while German finds "de"; callers cast the result to String.
        return map.get(!map.containsKey(language) ? "default" : language);
    }

    /**
     * Tokenizes the cleaned text, runs prediction into the shared buffers and wraps the buffers
     * with the classification; returns the empty result on a null model, empty input or a runtime
     * failure.
     */
    public final SuggestionResult buildResult(RnnLanguageModel rnnLM,
                                              final Context context,
                                              String originalInput,
                                              String originalContext,
                                              WordStats wordStats,
                                              Locale locale) {
        if (rnnLM == null) return SuggestionResult.EMPTY_SUGGESTION_RESULT;
        // Getting past this check needs at least one of the two; an empty partial word still
        // predicts from the preceding words alone.
        if (TextUtils.isEmpty(originalInput) && TextUtils.isEmpty(originalContext)) {
            return SuggestionResult.EMPTY_SUGGESTION_RESULT;
        }

        // Tokenize the sequence to be scored
        String[] inputArray;
        if (TextUtils.isEmpty(originalInput)) {
            inputArray = new String[0];

        } else {
            // Thai text is written without spaces between words, so it is segmented instead of
            // split on whitespace.
            if (locale.getLanguage().equals("th")) {
                ArrayList<String> listString = (ArrayList<String>) ThaiSegmenter.segment(originalInput);
                inputArray = listString.toArray(new String[listString.size()]);

            } else {
                inputArray = whitespacePattern.split(originalInput);

            }
        }

        Boolean classification;
        // predict must come before fillProbabilities, which reads back the scores of the latest
        // prediction.
        try {
            // Run the prediction
            rnnLM.predict(inputArray, originalContext);
            // Extract the predicted words and probabilities
            rnnLM.fillProbabilities(wordBuffer, idBuffer, probBuffer);

            // Classification runs only while a partial word is being typed; classifyInput itself
            // may still return null when its checks are disabled.
            classification = !TextUtils.isEmpty(originalContext)
                    ? rnnLM.classifyInput(inputArray, wordStats) : null;
        } catch (RuntimeException e) {
            // Failures are reported to the tracker only when one exists; the error is always
            // logged and the empty result returned, which the caller then caches.
            if (EventTracker.instance != null) {
                EventTracker.EventParams params = new EventTracker.EventParams();
                params.put("error_message", e.getMessage());
                EventTracker.instance.logEvent("keyboard_engine"
                        , "rnn_native_crash"
                        , "tech"
                        , params);
            }
            LogUtils.logError(e);
            return SuggestionResult.EMPTY_SUGGESTION_RESULT;
        }

        // Create the suggestion result object
        return new SuggestionResult(wordBuffer, idBuffer, classification);
    }

    /**
     * Returns a possible correction for the last entered word, reusing the last result
     * when the input, partial word and locale are unchanged.
     */
    public final synchronized app.suggest2.SuggestionResult getCorrection(final Context context,
                                                             RnnLanguageModel rnnLM,
                                                             String input,
                                                             String lcInput,
                                                             boolean isTrendingShortlistMode,
                                                             WordStats wordStats,
                                                             Locale locale) {
        // A null input is treated as empty, so a partial word alone can still produce a
        // correction.
        if (input == null) input = "";

        if (lcInput == null) {
            lcInput = "";
        } else if (lcInput.length() > 30) {
            // This method signals "no correction" with null rather than an empty result, so
            // callers must check for null.
            return null;
        }

        // Uses its own key fields, so alternating getSuggestions and getCorrection calls with the
        // same text do not evict each other's cached result.
        if (lastCorrectionInput == null || !lastCorrectionInput.equals(input)
                || !lastCorrectionContext.equals(lcInput) || !lastCorrectionLocale.equals(locale)) {

            if (!isMemoryAvailable()) {
                return null;
            }

            // Drop the input if it ends with a special character.
            String input2;
            if (input.length() > 0) {
                // Text ending in a special character is dropped entirely: "call me at 5" ends with
                // '5', which is in specialChars, so prediction runs with no preceding words.
                if (specialChars.contains(input.charAt(input.length() - 1))) {
                    input2 = "";
                } else if (!locale.getLanguage().equals("th")) {
                    // Replace characters outside the language's alphabet before determining the predictions
                    input2 = input
                            .replaceAll((String) getForLocale(nonWordCharsByLanguage, locale), " ");
                } else {
                    // Thai text keeps all its characters because no Thai entry exists in the
                    // character-class maps.
                    input2 = input;
                }
            } else {
                input2 = input;
            }

            String lcCompleteWord;
            if (!locale.getLanguage().equals("th")) {
                lcCompleteWord = lcInput
                        .replaceAll((String) getForLocale(invalidCharsByLanguage, locale), "");

            } else {
                // For Thai only trailing punctuation and apostrophes are stripped, so "ok?!"
                // becomes "ok" while inner punctuation stays.
                lcCompleteWord = lcInput.replaceAll("[\\p{P}\']+$", "");

            }

            // Cleaned text goes to computeCorrection, but the cache key below stores the raw
            // arguments.
            app.suggest2.SuggestionResult result = computeCorrection(rnnLM, input2, lcCompleteWord, wordStats, locale);

            lastCorrection = result;
            lastCorrectionInput = input;
            lastCorrectionContext = lcInput;
            lastCorrectionLocale = locale;
        }

        return lastCorrection;
    }

    public final app.suggest2.SuggestionResult computeCorrection(RnnLanguageModel rnnLM, String input, String lcInput, WordStats wordStats, Locale locale) {
        if (rnnLM == null) return null;
        // With both strings empty there is nothing to predict from, so no correction is returned.
        if (input.length() == 0 && lcInput.length() == 0) return null;

        // Stored in the result and also used to skip classification when no partial word exists.
        boolean contextEmpty = TextUtils.isEmpty(lcInput);

        // Tokenize the sequence to be scored
        String[] inputArray;
        if (TextUtils.isEmpty(input)) {
            inputArray = new String[0];

        } else {
            // Same tokenization as buildResult, so both entry points feed predict the same token
            // form.
            if (locale.getLanguage().equals("th")) {
                ArrayList<String> listString = (ArrayList<String>) ThaiSegmenter.segment(input);
                inputArray = listString.toArray(new String[listString.size()]);

            } else {
                inputArray = whitespacePattern.split(input);

            }
        }

        Boolean classification;
        try {
            // The partial word is used exactly as cleaned by getCorrection; predict lowercases it
            // again before mapping characters.
            rnnLM.predict(inputArray, lcInput);
            rnnLM.fillProbabilities(wordBuffer, idBuffer, probBuffer);

            classification = !contextEmpty ? rnnLM.classifyInput(inputArray, wordStats) : null;
        } catch (RuntimeException e) {
            // Unlike buildResult, failures here are only logged, not sent to the event tracker,
            // and null is returned.
            LogUtils.logError(e);
            return null;
        }

        // Receives the probabilities as well as the scaled scores, plus the "main" dictionary from
        // wordStats.
        return new app.suggest2.SuggestionResult(wordBuffer, probBuffer, idBuffer, contextEmpty, classification,
                wordStats.getDictionary("main"));
    }
}
