/*
 * Loads the vocabulary tables and two binary blobs of a model file, using the offsets, sizes and
 * expected digests an RnnModelHeader has already read, so the header's readFrom must run first.
 * readFrom seeks to each section in turn. The three text sections go through readSection, which
 * checks the digest, decodes lines and hands each word and its id to a LineConsumer that fills one
 * of the three maps given to the constructor. The lm and kc blobs are kept as raw bytes. A section
 * that fails its digest adds no entries, and a blob that fails becomes an empty array.
 */
package rnn.model;

import android.util.Log;

import app.common.FileUtils;
import app.engine.EngineLoader;

import com.facebook.appevents.ChecksumUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class RnnModelBody {

    /**
     * Receives one decoded word and the id it maps to.
     */
    public interface LineConsumer {
        void accept(final String line, final int id);
    }

    public RnnModelHeader header;
    public final Map<String, Integer> vocabInWords;
    public final Map<String, Integer> vocabOutWords;
    public final Map<Integer, String> idToWord;
    public byte[] lmBytes;
    public byte[] kcBytes;

    public RnnModelBody(
            final RnnModelHeader header,
            final Map<String, Integer> vocabInWords,
            final Map<String, Integer> vocabOutWords,
            final Map<Integer, String> idToWord) {
        this.header = header;
        this.vocabInWords = vocabInWords;
        this.vocabOutWords = vocabOutWords;
        this.idToWord = idToWord;
    }

    public final void readFrom(final BinaryFileReader reader) throws IOException {

        // A section the header never listed keeps offset -1, and RandomAccessFile.seek rejects a
        // negative position with an IOException, leaving every later section unread.
        reader.seek(header.vocabLettersOffset);
        readSection(
                reader,
                header.vocabLettersSize,
                header.vocabLettersBytes,
                new LineConsumer() {
                    @Override
                    public void accept(final String line, final int id) {
                        // Section 1 fills vocabOutWords keyed by word, while section 3 fills
                        // idToWord keyed by id; a repeated key keeps the last value.
                        vocabOutWords.put(line, id);
                    }
                });

        reader.seek(header.vocabInWordsOffset);
        readSection(
                reader,
                header.vocabInWordsSize,
                header.vocabInWordsBytes,
                new LineConsumer() {
                    @Override
                    public void accept(final String line, final int id) {
                        vocabInWords.put(line, id);
                    }
                });

        reader.seek(header.vocabOutWordsOffset);
        readSection(
                reader,
                header.vocabOutWordsSize,
                header.vocabOutWordsBytes,
                new LineConsumer() {
                    @Override
                    public void accept(final String line, final int id) {
                        idToWord.put(id, line);
                    }
                });

        reader.seek(header.lmOffset);
        this.lmBytes = reader.readBytes(header.lmSize);
        // Compared against the 16 bytes the header stored for this blob.
        byte[] lmByteChecksum = ChecksumUtils.digest(this.lmBytes);
        if (!ChecksumUtils.isEqual(header.lmBytes, lmByteChecksum)) {
            // Callers get an empty array rather than the unchecked bytes when the digest does not
            // match.
            this.lmBytes = new byte[0];
        }

        reader.seek(header.kcOffset);
        this.kcBytes = reader.readBytes(header.kcSize);
        byte[] kcByteChecksum = ChecksumUtils.digest(this.kcBytes);
        if (!ChecksumUtils.isEqual(header.kcBytes, kcByteChecksum)) {
            this.kcBytes = new byte[0];
        }

    }

    /**
     * Reads one section, checks it against the expected checksum and passes each line to the consumer.
     */
    public final void readSection(
            final BinaryFileReader reader,
            final long size,
            final byte[] sizeBytes,
            final LineConsumer lineConsumer)
            throws IOException {

        // sizeBytes holds the expected digest, not a size; if the file ends early the digest
        // covers only the bytes actually read.
        final byte[] data = reader.readBytes(size);
        final byte[] checksum = ChecksumUtils.digest(data);
        // On a mismatch the consumer is never called, so the target map keeps whatever it already
        // held.
        if (!ChecksumUtils.isEqual(sizeBytes, checksum)) {
            return;
        }

        final BufferedReader bufferedReader;
        // Engine version 3 stores sections gzip-compressed and decodes them as UTF-8; other
        // versions read the bytes as they are, with the platform default charset.
        if (EngineLoader.getEngineVersion(9) == 3) {
            bufferedReader =
                    new BufferedReader(
                            new InputStreamReader(
                                    new GZIPInputStream(
                                            new ByteArrayInputStream(data), 1024 * 4),
                                    "UTF-8"));
        } else {
            bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data)));
        }
        try {
            // Version 4 and above use line-number ids like version 3 but, per the branch above,
            // without gzip; the first line gets id 0, the next 1, and so on.
            if (EngineLoader.getEngineVersion(9) == 3
                    || EngineLoader.getEngineVersion(9) >= 4) {
                // each line is a word, its id is the line number
                for (int id = 0; ; id++) {
                    final String line = bufferedReader.readLine();

                    if (line == null) {
                        break;
                    }
                    lineConsumer.accept(line, id);
                }

            } else {
                // each line is "word##id"
                for (; ; ) {
                    final String line = bufferedReader.readLine();

                    if (line == null) {
                        break;
                    }

                    // For example "hello##7" gives accept("hello", 7); a line without ## is
                    // skipped, and a non-numeric id throws NumberFormatException, which is caught
                    // below.
                    String[] splited = line.split("##");
                    if (splited.length > 1) {
                        lineConsumer.accept(splited[0], Integer.parseInt(splited[1]));
                    }
                }
            }

        } catch (Exception e) {
            // Any failure ends the remaining lines but keeps the entries already added.
            Log.e("RNNModelBody", "readLines ", e);
        } finally {
            // Closing the outer reader also closes the wrapped streams.
            FileUtils.closeQuietly(bufferedReader);
        }
    }
}
