/*
 * Parses the index at the start of a model file: a version, a section count, then one entry per
 * section giving where the section is, how large it is and a 16-byte expected digest. All values
 * are big-endian and read through BinaryFileReader from the file's current position, so the reader
 * must sit at the header's start. The results go into public fields that RnnModelBody.readFrom
 * then uses to seek to and verify each section. A section the file does not list keeps offset -1,
 * size 0 and a null digest.
 */
package rnn.model;

import text.TextBuilder;

import android.util.Log;

import java.io.IOException;

public final class RnnModelHeader {

    public int version = 0;
    public int sectionCount = 0;
    public byte[] vocabLettersBytes = null;
    public byte[] vocabInWordsBytes = null;
    public byte[] vocabOutWordsBytes = null;
    public byte[] lmBytes = null;
    public byte[] kcBytes = null;
    //section 1
    public long vocabLettersOffset = -1;
    public long vocabLettersSize = 0;
    //section 2
    public long vocabInWordsOffset = -1;
    public long vocabInWordsSize = 0;
    //section 3
    public long vocabOutWordsOffset = -1;
    public long vocabOutWordsSize = 0;
    // section 4
    public long lmOffset = -1;
    public long lmSize = 0;
    // section 5
    public long kcOffset = -1;
    public long kcSize = 0;

    public final void readFrom(final BinaryFileReader reader) throws IOException {

        // The version only feeds logging here; nothing in this method depends on it.
        this.version = reader.readInt();
        // The isLoggable guard means each message string is built only when verbose logging is
        // enabled for this tag.
        if (Log.isLoggable("RNNModelHeader", Log.VERBOSE)) {
            Log.v("RNNModelHeader", TextBuilder.newBuilder("visit version ").append(this.version).toString());
        }
        this.sectionCount = reader.readInt();
        if (Log.isLoggable("RNNModelHeader", Log.VERBOSE)) {
            Log.v("RNNModelHeader", TextBuilder.newBuilder("visit section count ").append(this.sectionCount).toString());
        }

        // A count of zero or less reads no entries.
        for (int i = 0; i < this.sectionCount; i++) {
            // Each entry starts with two ints: a name that picks the section, and a length in
            // bytes of the data after them.
            final int sectionName = reader.readInt();
            final int sectionLen = reader.readInt();
            if (Log.isLoggable("RNNModelHeader", Log.VERBOSE)) {
                Log.v("RNNModelHeader", "visit readSection " + sectionName);
            }
            // A repeated name overwrites the earlier entry's values; names outside 1 to 5 read
            // nothing here.
            switch (sectionName) {
                case 1:
                    // Offset, size and digest take 8 + 8 + 16 = 32 bytes in every known case.
                    this.vocabLettersOffset = reader.readLong();
                    this.vocabLettersSize = reader.readLong();
                    this.vocabLettersBytes = reader.readBytes(16);
                    if (Log.isLoggable("RNNModelHeader", Log.VERBOSE)) {
                        Log.v("RNNModelHeader", TextBuilder.newBuilder("visit mVocabLettersOffset ").append(this.vocabLettersOffset).toString());
                        Log.v("RNNModelHeader", "visit mVocabLettersSize " + this.vocabLettersSize);
                    }
                    break;
                case 2:
                    this.vocabInWordsOffset = reader.readLong();
                    this.vocabInWordsSize = reader.readLong();
                    this.vocabInWordsBytes = reader.readBytes(16);
                    if (Log.isLoggable("RNNModelHeader", Log.VERBOSE)) {
                        Log.v("RNNModelHeader", TextBuilder.newBuilder("visit mVocabInWordsOffset ").append(this.vocabInWordsOffset).toString());
                        Log.v("RNNModelHeader", "visit mVocabInWordsSize " + this.vocabInWordsSize);
                    }
                    break;
                case 3:
                    this.vocabOutWordsOffset = reader.readLong();
                    this.vocabOutWordsSize = reader.readLong();
                    this.vocabOutWordsBytes = reader.readBytes(16);
                    if (Log.isLoggable("RNNModelHeader", Log.VERBOSE)) {
                        Log.v("RNNModelHeader", TextBuilder.newBuilder("visit mVocabOutWordsOffset ").append(this.vocabOutWordsOffset).toString());
                        Log.v("RNNModelHeader", "visit mVocabOutWordsSize " + this.vocabOutWordsSize);
                    }
                    break;
                case 4:
                    this.lmOffset = reader.readLong();
                    this.lmSize = reader.readLong();
                    this.lmBytes = reader.readBytes(16);
                    if (Log.isLoggable("RNNModelHeader", Log.VERBOSE)) {
                        Log.v("RNNModelHeader", TextBuilder.newBuilder("visit mModelLMOffset ").append(this.lmOffset).toString());
                        Log.v("RNNModelHeader", "visit mModelLMSize " + this.lmSize);
                    }
                    break;
                case 5:
                    this.kcOffset = reader.readLong();
                    this.kcSize = reader.readLong();
                    this.kcBytes = reader.readBytes(16);
                    if (Log.isLoggable("RNNModelHeader", Log.VERBOSE)) {
                        Log.v("RNNModelHeader", TextBuilder.newBuilder("visit mModelKCOffset ").append(this.kcOffset).toString());
                        Log.v("RNNModelHeader", "visit mModelKCSize " + this.kcSize);
                    }
                    break;
                default:
                    break;
            }
            // 32 bytes of every section are counted as read, whatever its type
            int need2SkipBytes = sectionLen - 32;
            // Only bytes past those 32 are skipped: a length of 48 skips 16, and 32 or less skips
            // nothing. skipBytes may skip fewer near end of file.
            if (need2SkipBytes > 0) {
                reader.file.skipBytes(need2SkipBytes);
            }
        }
    }
}
