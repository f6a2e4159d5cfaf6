package tracelog;

import app.config.SharedBuffer;

import java.nio.BufferOverflowException;
import java.util.ArrayList;

/** Key touches of one trace; full, they are packed into the agent's word buffer (uploaded with the "word" data). */
public final class TraceBuffer {
    public static final int MAX_RECORDS = 200;
    public final ArrayList<TraceRecord> records = new ArrayList<>();
    public long startTime;

    public void start() {
        startTime = System.currentTimeMillis();
        records.clear();
    }

    public void add(TraceRecord record) {
        records.add(record);
        if (records.size() >= MAX_RECORDS) {
            flush();
            start();
        }
    }

    public void flush() {
        synchronized (SharedBuffer.class) {
            try {
                for (TraceRecord record : records) {
                    SharedBuffer.buffer.putInt(record.code);
                    SharedBuffer.buffer.putShort(record.x);
                    SharedBuffer.buffer.putShort(record.y);
                    SharedBuffer.buffer.putInt(record.time);
                    SharedBuffer.size++;
                }
            } catch (BufferOverflowException ignored) {
                // the buffer is full until the next word upload empties it
            }
        }
    }
}
