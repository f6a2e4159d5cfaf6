/*
 * Builds a copy of a suggestion whose word is fully upper-cased when z is set, or upper-cased only
 * at its first code point when z2 is set. Apostrophes are then appended to the word, and the score
 * and other fields are carried over.
 */
package app.engine;

import java.util.Locale;

public final class WordFormatter {
    public static e0.SuggestionSet.Suggestion formatWord(e0.SuggestionSet.Suggestion suggestedWord, Locale locale, boolean z, boolean z2, int i) {
        StringBuilder sb2 = new StringBuilder(suggestedWord.word.length());
        String str = suggestedWord.word;
        String cased;
        if (z) {
            cased = str.toUpperCase(locale);
        } else if (z2) {
            // Upper-cases only the first code point
            if (str == null) {
                cased = null;
            } else if (str.length() <= 1) {
                cased = str.toUpperCase(locale);
            } else {
                // Cutting at a code-point offset keeps a surrogate pair together.
                int offsetByCodePoints = str.offsetByCodePoints(0, 1);
                cased = str.substring(0, offsetByCodePoints).toUpperCase(locale) + str.substring(offsetByCodePoints);
            }
        } else {
            cased = str;
        }
        sb2.append(cased);
        // Appends apostrophes; one already in the word counts toward i
        for (int i2 = i - (-1 != str.indexOf(39) ? 1 : 0) - 1; i2 >= 0; i2--) {
            sb2.appendCodePoint(39);
        }
        return new e0.SuggestionSet.Suggestion(sb2.toString(), "", suggestedWord.score, suggestedWord.getKind(), suggestedWord.sourceDict, suggestedWord.position, suggestedWord.confidence);
    }
}
