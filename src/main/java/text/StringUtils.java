package text;

import kotlin.text.StringsKt;

/** Small string helpers (Kotlin's blank/trim rules). */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String trim(String text) {
        return StringsKt.trim((CharSequence) text).toString();
    }

    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
