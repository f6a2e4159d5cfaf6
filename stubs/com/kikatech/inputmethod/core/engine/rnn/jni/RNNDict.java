// Stand-in for the Kika RNN language model's native dictionary handle (com.kikatech...rnn.jni.RNNDict, jni
// rnn_dict_jni): here the "model" is the vocabulary of the model file, most frequent word first, kept in Java.
package com.kikatech.inputmethod.core.engine.rnn.jni;

import java.util.ArrayList;

public class RNNDict {
    /** The native handle; here the count of dictionaries made so far (0: released). */
    private static long handles;

    public long nativeHandle;
    /** The model's words by id (the line of the model file), and the characters the partial word is coded in. */
    final ArrayList<String> words = new ArrayList<>();
    final ArrayList<String> chars = new ArrayList<>();
    int eosId = -1;
    /** The ids and probabilities of the last prediction, best first. */
    int[] topIds = new int[0];
    float[] topProbs = new float[0];

    public RNNDict() {
        synchronized (RNNDict.class) {
            nativeHandle = ++handles;
        }
    }

    public synchronized void destroy() {
        nativeHandle = 0;
        words.clear();
        chars.clear();
        topIds = new int[0];
        topProbs = new float[0];
    }
}
