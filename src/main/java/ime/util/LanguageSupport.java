/*
 * Maps language codes to character sets loaded from assets and converts between characters and
 * their positions in those sets. normalizeLanguage reduces a code to "en", "hi" or null,
 * validating locale syntax and throwing IllegalArgumentException on malformed codes;
 * charsetIndices then loads the matching asset and looks up each target character. charsAt is the
 * reverse lookup and yields '#' for out-of-range positions.
 */
package ime.util;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Pattern;

import appcontext.AppContextHolder;
import text.CaseChecks;

public final class LanguageSupport {
    public static final Pattern NUMBER_PATTERN = Pattern.compile("[+-]*[0-9]+.*[0-9]*\\w*");
    public static final Pattern SEPARATOR_PATTERN = Pattern.compile("[,;&:\\-\\$]+");
    /**
     * Holds only "hi_HINGLISH", so that code normalizes to "en" without passing locale validation.
     */
    public static final HashSet<String> ENGLISH_LOCALES = new HashSet<String>();
    public static final Pattern LATIN_WORD_PATTERN = Pattern.compile("^[A-Za-z][A-Za-z0-9'-]*");
    public static final Pattern DEVANAGARI_WORD_PATTERN = Pattern.compile("^[\\u0900-\\u097f][\\u0900-\\u097f'-]*");
    public static final HashSet<String> HINDI_LANGUAGES = new HashSet<String>();
    public static final HashMap charsetCache;
    static {
        ENGLISH_LOCALES.add("hi_HINGLISH");
        HINDI_LANGUAGES.add("hi");
        charsetCache = new HashMap();
    }

    public static char[] loadCharset(String language) {
        // Checked by language before any asset is read.
        char[] charset = (char[]) charsetCache.get(language);
        if (charset == null) {
            String fileName = androidx.appcompat.view.a_2.f("charset_", language);
            AssetManager assets = AppContextHolder.getInstance().getContext().getAssets();
            try {
                InputStream inputStream = assets.open("charset/" + fileName);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder result = new StringBuilder();
                // Each line of the asset contributes its first character.
                while (true) {
                    String outputLine = reader.readLine();
                    if (outputLine == null) {
                        break;
                    }
                    // Every line must be non-empty: charAt(0) on an empty line throws
                    // StringIndexOutOfBoundsException, which the IOException handler does not
                    // catch.
                    result.append(outputLine.charAt(0));
                }
                return result.toString().toCharArray();
            } catch (IOException e) {
                e.printStackTrace();
                charset = null;
            }
        }
        return charset;
    }

    /**
     * Set lookups come first; every other code is parsed strictly and maps to "en" only if its
     * language is English. "en_US" gives "en", "fr" and "" give null, and "EN" throws because it
     * is not lower case. "hi_IN" parses and gives null, since only the exact "hi" is in
     * HINDI_LANGUAGES.
     */
    public static String normalizeLanguage(String language) {
        if (language == null) {
            return null;
        }
        if (ENGLISH_LOCALES.contains(language)) {
            return "en";
        }
        if (HINDI_LANGUAGES.contains(language)) {
            return "hi";
        }
        Locale locale;
        if (language.isEmpty()) {
            locale = new Locale("", "");
        } else {
            if (language.contains("#")) {
                throw new IllegalArgumentException(androidx.appcompat.view.a_2.f("Invalid locale format: ", language));
            }
            int length = language.length();
            if (length < 2) {
                throw new IllegalArgumentException(androidx.appcompat.view.a_2.f("Invalid locale format: ", language));
            }
            // Country-only codes have an empty language and so normalize to null: "_US" has length
            // 3, and "_US_POSIX" adds a variant after the second underscore.
            if (language.charAt(0) == '_') {
                // Country-only form: "_CC" or "_CC_variant"
                if (length < 3) {
                    throw new IllegalArgumentException(androidx.appcompat.view.a_2.f("Invalid locale format: ", language));
                }
                char first = language.charAt(1);
                char second = language.charAt(2);
                if (!Character.isUpperCase(first) || !Character.isUpperCase(second)) {
                    throw new IllegalArgumentException(androidx.appcompat.view.a_2.f("Invalid locale format: ", language));
                }
                if (length == 3) {
                    locale = new Locale("", language.substring(1, 3));
                } else {
                    // A length of 4, such as "_USx", is rejected, and longer codes need '_' at
                    // index 3.
                    if (length < 5) {
                        throw new IllegalArgumentException(androidx.appcompat.view.a_2.f("Invalid locale format: ", language));
                    }
                    if (language.charAt(3) != '_') {
                        throw new IllegalArgumentException(androidx.appcompat.view.a_2.f("Invalid locale format: ", language));
                    }
                    locale = new Locale("", language.substring(1, 3), language.substring(4));
                }
            } else {
                // The -1 limit keeps trailing empty parts, so "en_" gives an empty second part and
                // fails the two-letter country check.
                String[] parts = language.split("_", -1);
                int separatorCount = parts.length - 1;
                if (separatorCount == 0) {
                    if (!CaseChecks.isAllLowerCase(language) || length != 2 && length != 3) {
                        throw new IllegalArgumentException(androidx.appcompat.view.a_2.f("Invalid locale format: ", language));
                    }
                    locale = new Locale(language);
                } else if (separatorCount == 1) {
                    if (!CaseChecks.isAllLowerCase(parts[0]) || parts[0].length() != 2 && parts[0].length() != 3
                            || parts[1].length() != 2 || !CaseChecks.isAllUpperCase(parts[1])) {
                        throw new IllegalArgumentException(androidx.appcompat.view.a_2.f("Invalid locale format: ",
                                language));
                    }
                    locale = new Locale(parts[0], parts[1]);
                } else {
                    // Three parts allow an empty country ("en__POSIX") but need a non-empty
                    // variant; more than two underscores are rejected.
                    if (separatorCount != 2 || !CaseChecks.isAllLowerCase(parts[0])
                            || parts[0].length() != 2 && parts[0].length() != 3
                            || parts[1].length() != 0 && (parts[1].length() != 2 || !CaseChecks.isAllUpperCase(parts[1]))
                            || parts[2].length() <= 0) {
                        throw new IllegalArgumentException(androidx.appcompat.view.a_2.f("Invalid locale format: ",
                                language));
                    }
                    locale = new Locale(parts[0], parts[1], parts[2]);
                }
            }
        }
        if ("en".equals(locale.getLanguage())) {
            return "en";
        }
        return null;
    }

    /**
     * Exceptions from normalizeLanguage propagate; any language other than "en" or "hi" is logged
     * and gives null.
     */
    public static int[] charsetIndices(String language, char[] target) {
        String normalized = normalizeLanguage(language);
        if ("en".equals(normalized)) {
            return indexOfEach(loadCharset(normalized), target);
        }
        if ("hi".equals(normalized)) {
            return indexOfEach(loadCharset(normalized), target);
        }
        Log.e("Charset", "Locale " + language + " not supported");
        return null;
    }

    /**
     * The first match wins and a missing character maps to 0, the same as the charset's first
     * character: charset "abc" with target "cz" gives [2, 0].
     */
    public static int[] indexOfEach(char[] charset, char[] target) {
        if (charset == null || target == null) {
            return null;
        }
        int[] indices = new int[target.length];
        for (int i = 0; i < target.length; i++) {
            int index = 0;
            char c = target[i];
            for (int j = 0; j < charset.length; j++) {
                if (c == charset[j]) {
                    index = j;
                    break;
                }
            }
            indices[i] = index;
        }
        return indices;
    }

    /**
     * With charset "abc", indices [1, 5, -1] give "b##".
     */
    public static char[] charsAt(char[] charset, int[] indices) {
        if (charset == null) {
            return null;
        }
        char[] result = new char[indices.length];
        for (int i = 0; i < indices.length; i++) {
            char c = '#';
            if (indices[i] >= 0 && indices[i] < charset.length) {
                c = charset[indices[i]];
            }
            result[i] = c;
        }
        return result;
    }
}
