package segment;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Splits Thai text (written without spaces) into words with the platform's dictionary word break iterator. */
public final class ThaiSegmenter {
    private static final Locale LOCALE = new Locale("th");

    private ThaiSegmenter() {
    }

    public static List<String> segment(String text) {
        List<String> words = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return words;
        }
        BreakIterator iterator = BreakIterator.getWordInstance(LOCALE);
        iterator.setText(text);
        int start = iterator.first();
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            words.add(text.substring(start, end));
        }
        return words;
    }
}
