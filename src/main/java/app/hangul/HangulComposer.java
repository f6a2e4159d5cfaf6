package app.hangul;

import android.view.inputmethod.InputConnection;

/**
 * Composes Hangul syllables from the jamo typed on the Korean keyboard (the typing path's state machine in
 * app.inputmenu.KeyEventHandler drives it). Jamo are numbered by their Hangul compatibility letter: 0-29 the
 * consonants (U+3131..U+314E), 30-50 the vowels (U+314F..U+3163). The syllable being composed stands in the
 * field as composing text ({@link #buffer}); {@link #state} is how far it got (0 nothing, 1 a consonant, 2 a
 * double consonant, 3 a vowel alone, 4 consonant+vowel, 5 with a final, 6 with a double final).
 */
public final class HangulComposer {
    private static final HangulComposer INSTANCE = new HangulComposer();

    /** The jamo of a two-set (dubeolsik) key on a QWERTY layout: a-z, then A-Z. */
    public static final int[] latinToJamo = {
            16, 47, 25, 22, 6, 8, 29, 38, 32, 34, 30, 50, 48, 43, 31, 35, 17, 0, 3, 20, 36, 28, 23, 27, 42, 26,
            16, 47, 25, 22, 7, 8, 29, 38, 32, 34, 30, 50, 48, 43, 33, 37, 18, 1, 3, 21, 36, 28, 24, 27, 42, 26};

    /** The initial-consonant (choseong) number of a consonant jamo. */
    public static final char[] leads = {
            0, 1, 0, 2, 0, 0, 3, 4, 5, 0, 0, 0, 0, 0, 0, 0, 6, 7, 8, 0, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};

    /** The final-consonant (jongseong) number of consonant jamo i at i + 1 (0 at 0: no final; 0 where it can't end). */
    public static final char[] tails = {
            0, 1, 2, 3, 4, 5, 6, 7, 0, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 0, 18, 19, 20, 21, 22, 0, 23, 24, 25, 26, 27};

    /** The typed jamo: 0 lead, 1 second lead, 2 vowel, 3 second vowel, 4 final, 5 second final. */
    public static final int[] slots = new int[6];
    /** The syllable's parts: 0 lead, 1 vowel, 2 final (compounds joined). */
    public static final int[] indexes = new int[3];

    /** Pairs that join: first jamo, second jamo, joined jamo. */
    private static final int[][] CONSONANT_PAIRS = {
            {0, 20, 2}, {3, 23, 4}, {3, 29, 5}, {8, 0, 9}, {8, 16, 10}, {8, 17, 11}, {8, 20, 12}, {8, 27, 13},
            {8, 28, 14}, {8, 29, 15}, {17, 20, 19}};
    private static final int[][] VOWEL_PAIRS = {
            {38, 30, 39}, {38, 31, 40}, {38, 50, 41}, {43, 34, 44}, {43, 35, 45}, {43, 50, 46}, {48, 50, 49}};

    public final StringBuilder buffer = new StringBuilder();
    public int state;

    public static HangulComposer getInstance() {
        return INSTANCE;
    }

    /**
     * Puts {@code code} into the field: mode 1 starts composing it, 3 replaces the syllable being composed with it,
     * 2 keeps what was composed and starts composing it; code -2 takes the syllable being composed away.
     */
    public void emit(int code, int mode, InputConnection connection) {
        if (code == -2) {
            if (buffer.length() > 0) {
                buffer.setLength(0);
                if (connection != null) {
                    connection.setComposingText("", 1);
                }
            } else if (connection != null) {
                connection.deleteSurroundingText(1, 0);
            }
            clearState();
            return;
        }
        if (mode == 2 && connection != null) {
            connection.finishComposingText();
        }
        buffer.setLength(0);
        buffer.appendCodePoint(code);
        if (connection != null) {
            connection.setComposingText(buffer, 1);
        }
    }

    /** Puts a character that is not a jamo into the field as it is. */
    public void emitRaw(int code, InputConnection connection) {
        if (connection != null && code > 0) {
            connection.commitText(new String(Character.toChars(code)), 1);
        }
    }

    /** Keeps the syllable being composed in the field as it stands. */
    public void commitBuffer(InputConnection connection) {
        if (connection != null) {
            connection.finishComposingText();
        }
        buffer.setLength(0);
    }

    /** The jamo that slot {@code slot}'s jamo and {@code jamo} join into, or -1. */
    public int findCompound(int slot, int jamo) {
        int first = slot == 0 ? indexes[0] : slot == 2 ? indexes[1] : indexes[2];
        int[][] pairs = slot == 2 ? VOWEL_PAIRS : CONSONANT_PAIRS;
        for (int[] pair : pairs) {
            if (pair[0] == first && pair[1] == jamo) {
                return pair[2];
            }
        }
        return -1;
    }

    /** A field (re)starts: what was composed in the last one is gone, composing starts over. */
    public void restore() {
        reset();
    }

    /** The cursor moved: if it left the end of the syllable being composed, that syllable stays as it is. */
    public void updateSelection(int selStart, int selEnd, int composingEnd, InputConnection connection) {
        if (buffer.length() > 0 && (selStart != selEnd || selEnd != composingEnd)) {
            commitBuffer(connection);
            clearState();
        }
    }

    /** Nothing is composed any more. */
    public void reset() {
        buffer.setLength(0);
        clearState();
    }

    private void clearState() {
        state = 0;
        for (int i = 0; i < slots.length; i++) {
            slots[i] = 0;
        }
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = 0;
        }
    }
}
