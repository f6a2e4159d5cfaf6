package helpers;

// Emoji text helpers of the skin-tone popup.
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    // Puts the skin tone right after the first person of an emoji sequence (e.g. a ZWJ family or a
    // "person doing X" emoji), where a tone modifier has to stand; a one-code-point emoji gets it at its end.
    public static String formatEmoji(String emoji, int skinTone) {
        if (emoji == null || emoji.isEmpty()) {
            return emoji;
        }
        int end = emoji.offsetByCodePoints(0, 1);
        return new StringBuilder(emoji.length() + 2)
                .append(emoji, 0, end)
                .appendCodePoint(skinTone)
                .append(emoji, end, emoji.length())
                .toString();
    }
}
