package layout;

import java.util.regex.Pattern;

/**
 * How the text before the cursor is cut into the previous words a suggestion's context is made of (AOSP
 * PrevWordsInfoUtils with SpacingAndPunctuations): lines, then words; the character arrays are sorted for
 * binary search.
 */
public final class LayoutPanel {
    /** Splits the text into lines: only the last line is context. */
    public static final Pattern splitPattern = Pattern.compile("[\\r\\n]+");
    /** Splits a line into words. */
    public static final Pattern wordSplitPattern = Pattern.compile("\\s+");
    /** Characters that end a sentence: a word ending in one starts the context anew. */
    public static final char[] wordBoundaryChars = {'!', '.', '?', '\u00a1', '\u00bf'};
    /** Characters that join the parts of a word: a word ending in one is not a whole word. */
    public static final char[] apostropheChars = {'\'', '-'};
    /** Characters that separate words: a word followed or ended by one leaves the context there. */
    public static final char[] sentenceEndChars = {'"', '(', ')', ',', ':', ';', '[', ']', '{', '}'};

    private LayoutPanel() {
    }
}
