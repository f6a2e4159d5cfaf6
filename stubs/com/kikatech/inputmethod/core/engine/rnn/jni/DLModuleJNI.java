// Stand-in for the Kika RNN engine's JNI entry points (DLModuleJNI, native rnn_dict_jni): a frequency/prefix model
// read from the same vocabulary file the app's model loader reads (one word a line, most frequent first, the special
// tokens among them; the partial word is coded by the characters in order of first appearance after "<start>" and
// "<unk>"). Next-word prediction ranks the vocabulary by frequency; with a partial word only words it begins.
package com.kikatech.inputmethod.core.engine.rnn.jni;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class DLModuleJNI {
    private DLModuleJNI() {
    }

    public static void RNNDict_load(long handle, RNNDict dict, String modelFilename, String transitionMatrixFilename,
                                    int eosId) {
        synchronized (dict) {
            dict.words.clear();
            dict.chars.clear();
            dict.chars.add("<start>");
            dict.chars.add("<unk>");
            dict.eosId = eosId;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(modelFilename), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String word = line.trim();
                    dict.words.add(word);
                    if (!word.startsWith("<")) {
                        String lower = word.toLowerCase();
                        for (int i = 0; i < lower.length(); i++) {
                            String ch = lower.substring(i, i + 1);
                            if (!dict.chars.contains(ch)) {
                                dict.chars.add(ch);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException("RNN model not readable: " + modelFilename, e);
            }
        }
    }

    /** Ranks the words: those the partial word (context, coded after "<start>") begins, by frequency. */
    public static void RNNDict_predict(long handle, RNNDict dict, int[] inputIndices, int[] contextVec, int topK) {
        synchronized (dict) {
            StringBuilder prefix = new StringBuilder();
            for (int i = 1; i < contextVec.length; i++) {
                int code = contextVec[i];
                prefix.append(code >= 0 && code < dict.chars.size() ? dict.chars.get(code) : "\u0000");
            }
            String start = prefix.toString();
            int[] ids = new int[topK];
            int count = 0;
            for (int id = 0; id < dict.words.size() && count < topK; id++) {
                String word = dict.words.get(id);
                if (id == dict.eosId || word.isEmpty() || word.startsWith("<")) {
                    continue;
                }
                if (word.toLowerCase().startsWith(start)) {
                    ids[count++] = id;
                }
            }
            // Zipf-like probabilities over the vocabulary rank, normalised over the candidates found
            float[] probs = new float[count];
            float sum = 0f;
            for (int i = 0; i < count; i++) {
                probs[i] = 1f / (ids[i] + 1);
                sum += probs[i];
            }
            for (int i = 0; i < count; i++) {
                probs[i] /= sum;
            }
            dict.topIds = java.util.Arrays.copyOf(ids, count);
            dict.topProbs = probs;
        }
    }

    public static int RNNDict_getIndex(long handle, RNNDict dict, int n) {
        synchronized (dict) {
            return n < dict.topIds.length ? dict.topIds[n] : dict.eosId;
        }
    }

    public static float RNNDict_getProb(long handle, RNNDict dict, int n) {
        synchronized (dict) {
            return n < dict.topProbs.length ? dict.topProbs[n] : 0f;
        }
    }
}
