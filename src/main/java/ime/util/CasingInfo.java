/*
 * Classifies a string's letter casing and records it with span bounds, locale and separators.
 * configure runs up to three code-point scans in order (all upper, all lower, word-capitalized),
 * and the first that passes decides; if none passes, the text is mixed. The constructor configures
 * empty values and then clears ready.
 */
package ime.util;

import java.util.Locale;

public final class CasingInfo {

    public Locale locale;
    public int sessionId;
    public int spanEnd;
    public int casingType;
    public boolean ready;
    public boolean flagged;
    public int spanStart;
    public String text;
    public static final int[] CASING_TYPES = new int[]{0, 1, 2, 3};
    public String separators;
    public String original;

    // Casing: 3 = all letters upper case, 1 = all lower case, 2 = each word capitalized, 0 = mixed.
    public final void configure(int sessionId, int spanEnd, String text, Locale locale, String separators) {
        int casing;
        this.sessionId = sessionId;
        this.text = text;
        this.spanStart = sessionId;
        this.spanEnd = spanEnd;
        this.original = text;
        int length1 = text.length();
        int p1 = 0;
        int value;
        // Non-letters are skipped, so text without letters, including the empty string, counts as
        // all upper case: "" and "AB1" both give 3.
        while (true) {
            if (p1 >= length1) {
                value = 1;
                break;
            }
            int p = text.codePointAt(p1);
            if (Character.isLetter(p) && !Character.isUpperCase(p)) {
                value = 0;
                break;
            }
            p1 += Character.charCount(p);
        }
        if(value!=0){
            casing = 3;
        }
        else {
            // Reached only when some letter is not upper case, e.g. "abc" passes here and gives 1.
            int length2 = text.length();
            int p2 = 0;
            int value2;
            while (true) {
                if (p2 >= length2) {
                    value2 = 1;
                    break;
                }
                int p = text.codePointAt(p2);
                if (Character.isLetter(p) && !Character.isLowerCase(p)) {
                    value2 = 0;
                    break;
                }
                p2 += Character.charCount(p);
            }
            if(value2!=0){
                casing = 1;
            } else {
                // The first letter must be upper and later letters lower unless the previous code
                // point is a separator. With separators " ", "Hello World" gives 2, while "Hello
                // world" fails at 'w' and gives 0.
                boolean nextCharIsStartOfWord = true;
                int length = text.length();
                int i = 0;
                int value3;
                while (true) {
                    if (i >= length) {
                        value3 = 1;
                        break;
                    }
                    int i2 = text.codePointAt(i);
                    if (Character.isLetter(i2) && (nextCharIsStartOfWord && !Character.isUpperCase(i2)
                            || !nextCharIsStartOfWord && !Character.isLowerCase(i2))) {
                        value3 = 0;
                        break;
                    }
                    // The flag is recomputed from every code point, letters included, so a
                    // non-separator such as '-' makes the following letter count as mid-word.
                    nextCharIsStartOfWord = (-1 != separators.indexOf(i2))?true:false;
                    i = text.offsetByCodePoints(i, 1);
                }
                if(value3!=0){
                    casing = 2;
                } else {
                    casing = 0;
                }
            }
        }
        this.locale = locale;
        this.separators = separators;
        // CASING_TYPES holds 0–3 at matching indices, so the downward search stores casingType
        // equal to casing, e.g. casing 2: index 3 holds 3, index 2 matches.
        int offset = 3;
        if (casing == 0) {
            this.casingType = 0;
            this.flagged = false;
        } else {
            while (offset > 0 && CASING_TYPES[offset] != casing) {
                offset--;
            }

            this.casingType = offset;
            this.flagged = true;
        }
        this.ready = true;
    }

    public CasingInfo() {
        // The empty text classifies as case 3 and sets flagged, but ready is reset so the instance
        // reads as not yet configured.
        configure(-1, -1, "", Locale.getDefault(), "");
        this.ready = false;
    }

    /**
     * Both bounds must match exactly.
     */
    public final boolean matchesSpan(int start, int end) {
        return start == this.spanStart && end == this.spanEnd;
    }

}
