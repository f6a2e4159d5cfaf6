package flags;

/**
 * Switches of the language model's "is this text in the keyboard's language" check (RnnLanguageModel.classifyInput):
 * forced on for every language, and whether it was skipped once for a language without rules.
 */
public final class ModelFlags {
    /** Run the check even for languages whose rules leave it off. */
    public static volatile boolean forceEnabled;
    /** The check was skipped at least once since start (a language without rules was typed in). */
    public static volatile boolean classifierSkipped;

    private ModelFlags() {
    }
}
