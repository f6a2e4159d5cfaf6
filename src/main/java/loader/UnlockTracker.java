package loader;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;

import app.common.LogUtils;
import app.ime.RnnLanguageModel;

/**
 * Loads the RNN language model of a language from its dictionary file (DictionaryManager.getDictionaryPath): the
 * vocabulary, one word a line with its id the line number (special tokens such as "<eos>", "<unk>", "<num>",
 * "<pun>" among them), and the characters the partial word is coded in ("<start>", "<unk>", then each character in
 * order of first appearance). The file's transition matrix lies beside it (".matrix").
 */
public final class UnlockTracker {
    private UnlockTracker() {
    }

    /** The model, or null when the file is missing or lacks the special tokens the model needs. */
    public static RnnLanguageModel loadModelFile(String path, Locale locale) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        HashMap<String, Integer> wordIds = new HashMap<>();
        HashMap<Integer, String> idToWord = new HashMap<>();
        HashMap<String, Integer> wordIndex = new HashMap<>();
        wordIndex.put("<start>", 0);
        wordIndex.put("<unk>", 1);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path),
                StandardCharsets.UTF_8))) {
            String line;
            int id = 0;
            while ((line = reader.readLine()) != null) {
                String word = line.trim();
                if (!wordIds.containsKey(word)) {
                    wordIds.put(word, id);
                }
                idToWord.put(id, word);
                id++;
                if (!word.startsWith("<")) {
                    String lower = word.toLowerCase();
                    for (int i = 0; i < lower.length(); i++) {
                        String ch = lower.substring(i, i + 1);
                        if (!wordIndex.containsKey(ch)) {
                            wordIndex.put(ch, wordIndex.size());
                        }
                    }
                }
            }
        } catch (IOException e) {
            LogUtils.logError(e);
            return null;
        }
        for (String token : new String[]{"<eos>", "<unk>", "<num>", "<pun>"}) {
            if (!wordIds.containsKey(token)) {
                return null;
            }
        }
        try {
            return new RnnLanguageModel(wordIndex, wordIds, idToWord, path, path + ".matrix", locale);
        } catch (RuntimeException e) {
            LogUtils.logError(e);
            return null;
        }
    }
}
