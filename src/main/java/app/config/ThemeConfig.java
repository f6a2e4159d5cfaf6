package app.config;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Vector;

import app.ime.WordComposer;
import app.util.Logger;
import e0.SuggestionSet;

/**
 * Keeps a record of how words are committed: the typed word, the first suggestion shown for it and how the commit
 * happened (kind: 5 a gesture or autocorrection, 6 a text committed over the composing word).
 */
public final class ThemeConfig {
    public static final int MAX_RECORDS = 50;
    public static final ArrayList<String> records = new ArrayList<>();

    public static void logWordCommit(WordComposer session, SuggestionSet suggestions, int kind) {
        String typed = session != null ? session.getTypedWord() : "";
        String first = suggestions != null && !suggestions.isEmpty() ? suggestions.getWord(0) : "";
        addRecord(kind + "|" + typed + "|" + first);
    }

    /** The typed word and the candidate words shown for it. */
    public static Pair<String, Vector<String>> splitSuggestions(WordComposer session, SuggestionSet suggestions) {
        Vector<String> words = new Vector<>();
        if (suggestions != null) {
            for (int i = 0; i < suggestions.size(); i++) {
                words.add(suggestions.getWord(i));
            }
        }
        return Pair.create(session != null ? session.getTypedWord() : "", words);
    }

    /** Records the candidate chosen among the words shown, whether it was committed without waiting, and the kind. */
    public static void applySuggestions(int chosen, Vector words, boolean autoCommit, int kind) {
        String word = words != null && chosen >= 0 && chosen < words.size() ? String.valueOf(words.get(chosen)) : "";
        addRecord(kind + "|" + chosen + "|" + word + "|" + autoCommit);
    }

    /** Records the candidate shown highlighted among the words. */
    public static void highlight(int index, Vector words) {
        String word = words != null && index >= 0 && index < words.size() ? String.valueOf(words.get(index)) : "";
        addRecord("highlight|" + index + "|" + word);
    }

    private static void addRecord(String record) {
        synchronized (records) {
            records.add(record);
            if (records.size() > MAX_RECORDS) {
                records.remove(0);
            }
        }
        Logger.debug("word commit " + record);
    }
}
