package app.emoji.text;

/** Emoji text helpers: an emoji with a skin tone modifier. */
public final class EmojiStrings {
    private static final int VARIATION_SELECTOR_16 = 0xFE0F;

    private EmojiStrings() {
    }

    /**
     * The emoji of the code points with the modifier (a skin tone) after its first code point, as emoji modifier
     * sequences are written; an emoji presentation selector right after the base is replaced by the modifier.
     */
    public static String appendModifier(int[] codePoints, int modifier) {
        StringBuilder builder = new StringBuilder();
        builder.appendCodePoint(codePoints[0]);
        builder.appendCodePoint(modifier);
        int start = codePoints.length > 1 && codePoints[1] == VARIATION_SELECTOR_16 ? 2 : 1;
        for (int i = start; i < codePoints.length; i++) {
            builder.appendCodePoint(codePoints[i]);
        }
        return builder.toString();
    }
}
