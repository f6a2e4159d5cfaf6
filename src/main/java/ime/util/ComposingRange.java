package ime.util;

/** The word around the cursor (AOSP TextRange): the text read, the word's start and end in it, and the cursor. */
public final class ComposingRange {
    public final CharSequence text;
    public final int start;
    public final int end;
    public final int cursor;
    public final CharSequence word;

    public ComposingRange(CharSequence text, int start, int end, int cursor) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.cursor = cursor;
        this.word = text.subSequence(start, end);
    }
}
