/*
 * Reads raw byte runs and big-endian integers from a RandomAccessFile at its current position,
 * with seek to move that position; the model header and body both parse the file through it.
 */
package rnn.model;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class BinaryFileReader {

    public RandomAccessFile file;

    public byte[] buffer = new byte[4096];

    public BinaryFileReader(@NonNull final RandomAccessFile file) {
        this.file = file;
    }

    /**
     * Copies through the 4096-byte buffer in chunks; if the file ends first, the loop stops and
     * the result is shorter than size. A size of 0 or less returns an empty array.
     */
    public byte[] readBytes(final long size) throws IOException {
        long need = size;
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (need > 0) {
            int readed;
            if (need > this.buffer.length) {
                readed = this.file.read(this.buffer, 0, this.buffer.length);
            } else {
                readed = this.file.read(this.buffer, 0, (int) need);
            }
            if (readed < 0) {
                break;
            }
            if (readed > 0) {
                baos.write(this.buffer, 0, readed);
            }
            need -= readed;
        }
        return baos.toByteArray();
    }

    public int readInt() throws IOException {
        final int in1 = this.file.read();
        final int in2 = this.file.read();
        final int in3 = this.file.read();
        final int in4 = this.file.read();

        // read returns -1 at end of file, and OR-ing in any negative value makes the whole result
        // negative.
        if ((in1 | in2 | in3 | in4) < 0) {
            throw new EOFException();
        }

        // Big-endian: the bytes 00 00 01 02 give 258.
        return (in1 << 24) + (in2 << 16) + (in3 << 8) + (in4 << 0);
    }

    public long readLong() throws IOException {
        final long in1 = (long) this.readInt();
        // The low half is masked to unsigned so its sign bit cannot subtract from the high half.
        final long in2 = ((long) this.readInt()) & 0xffffffffL;
        return (in1 << 32) + in2;
    }

    public void seek(final long position) throws IOException {
        this.file.seek(position);
    }
}
