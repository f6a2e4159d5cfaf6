package tracelog;

/** One key touch: the key code, where it was touched and when (ms after the trace began). */
public final class TraceRecord {
    public final int code;
    public final short x;
    public final short y;
    public final int time;

    public TraceRecord(int code, short x, short y, int time) {
        this.code = code;
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
