package language;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * What the language model's check "do the words before the cursor belong to this language" reads for a language:
 * whether it runs, the dictionaries it looks words up in, how rare a word may be to count as known, how many unknown
 * words of the last three it tolerates, and (for English models that also hold other languages' words) a small
 * linear model over the last five words: dictionary count, known to the model, counted.
 */
public final class LanguageRules {
    /** Dictionaries whose words say nothing about the language (blocked words). */
    public static final String[] BLACKLIST_DICTIONARIES = {"blocking"};
    /** Dictionaries whose counts tell how common a word is in the language. */
    public static final String[] FREQUENCY_DICTIONARIES = {"main", "user", "history"};
    /** Weights of the linear model: five dictionary counts, five "known to the model", five "counted" (newest first). */
    public static final double[] WEIGHTS = {
            0.40, 0.30, 0.20, 0.10, 0.05,
            0.60, 0.45, 0.30, 0.20, 0.10,
            -0.05, -0.05, -0.05, -0.05, -0.05};
    /** Words the linear model skips: interjections and chat words used in every language. */
    public static final HashSet<String> IGNORED_WORDS = new HashSet<>(Arrays.asList(
            "ok", "okay", "lol", "haha", "hahaha", "hmm", "wow", "omg", "xd", "yay", "oh", "ah"));
    /** English function words: known to every model, they count as known without a dictionary look-up. */
    public static final HashSet<String> STOP_WORDS = new HashSet<>(Arrays.asList(
            "a", "an", "the", "and", "or", "but", "if", "of", "to", "in", "on", "at", "by", "for", "with", "from",
            "is", "are", "was", "were", "be", "been", "am", "i", "you", "he", "she", "it", "we", "they", "me", "my",
            "your", "his", "her", "its", "our", "their", "this", "that", "these", "those", "not", "no", "so", "do",
            "does", "did", "have", "has", "had", "will", "would", "can", "could", "as", "what", "who", "how"));

    public final String language;
    /** The check runs for this language. */
    public final boolean enabled;
    /** The check decides (otherwise it runs but answers nothing). */
    public final boolean classifierEnabled;
    public final Thresholds thresholds;

    public LanguageRules(Locale locale) {
        this.language = locale != null ? locale.getLanguage() : "";
        // Languages written without spaces cannot be split into the words the check counts
        boolean segmented = !language.isEmpty() && !"th".equals(language) && !"zh".equals(language)
                && !"ja".equals(language) && !"ko".equals(language);
        this.enabled = segmented;
        this.classifierEnabled = segmented;
        this.thresholds = new Thresholds(1, 1);
    }

    public static final class Thresholds {
        /** A word rarer than this in the dictionaries is unknown. */
        public final int minFrequency;
        /** Unknown words of the last three that still leave the text in the language: 3 - tolerance. */
        public final int tolerance;

        public Thresholds(int minFrequency, int tolerance) {
            this.minFrequency = minFrequency;
            this.tolerance = tolerance;
        }
    }
}
