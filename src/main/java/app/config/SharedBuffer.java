package app.config;

import java.nio.ByteBuffer;

/** The in-memory buffer typed words are collected in before they are flushed to a cache file. */
public final class SharedBuffer {
    public static ByteBuffer buffer = ByteBuffer.wrap(new byte[40960]);
    // records in the buffer
    public static int size = 0;

    private SharedBuffer() {
    }
}
