// Stand-in for the Kika native Hinglish transliteration model (jni); no native library here, so handle stays 0.
package com.android.inputmethod.latin;

import android.util.SparseArray;

import java.util.concurrent.CountDownLatch;

public class HinglishModel {
    /** The native model's handle; 0: not loaded. */
    public long handle;
    public String loadedContents;
    public final CountDownLatch loadLatch = new CountDownLatch(1);

    /** Hands the word list to the native model; without it the model only keeps the contents. */
    public static void loadContents(HinglishModel model, SparseArray array, String contents, int[] codes) {
        model.loadedContents = contents;
    }
}
