package parser;

import android.text.TextUtils;

/**
 * Parses one entry of the emoji string arrays: {@code "<label codes>|<output codes>|<min sdk>"}, where the
 * codes are hexadecimal code points separated by commas and the last two parts may be missing.
 */
public final class AnalyticsHelper {

    private static final int BASE_HEX = 16;

    private AnalyticsHelper() {
    }

    private static String labelSpec(String spec) {
        String[] parts = spec.split("\\|", -1);
        return parts.length <= 1 ? spec : parts[0];
    }

    private static String codesToText(String codes) {
        StringBuilder sb = new StringBuilder();
        for (String codeInHex : codes.split(",")) {
            sb.appendCodePoint(Integer.parseInt(codeInHex, BASE_HEX));
        }
        return sb.toString();
    }

    /** The text shown on the key of the entry {@code spec} of emoji category {@code category}. */
    public static String parseLabel(String spec, int category) {
        return codesToText(labelSpec(spec));
    }

    /** The code part of the entry: the output codes if given, else the label codes. */
    public static String parseCodeString(String spec) {
        String[] parts = spec.split("\\|", -1);
        if (parts.length <= 1) {
            return spec;
        }
        return TextUtils.isEmpty(parts[1]) ? parts[0] : parts[1];
    }

    /** The text the entry types when it is made of several code points, else null (it types its one code). */
    public static String parseText(String spec) {
        String codeSpec = parseCodeString(spec);
        if (codeSpec.indexOf(',') < 0) {
            return null;
        }
        return codesToText(codeSpec);
    }
}
