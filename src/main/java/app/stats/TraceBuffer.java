package app.stats;

/**
 * The record of the autocorrections taken back by the delete key, one "[typed,corrected,committed]" entry each, the
 * first 100 kept: the entries go to the primary log until it has one, then to the secondary log.
 */
public final class TraceBuffer {
    public static final TraceBuffer INSTANCE = new TraceBuffer();

    /** The next entry goes to the primary log. */
    public boolean usePrimary = true;
    /** Entries seen so far. */
    public int count;
    public final StringBuilder primaryLog = new StringBuilder();
    public final StringBuilder secondaryLog = new StringBuilder();
}
