/*
 * Holds a count starting at zero and its creation time in milliseconds.
 */
package stats;

public final class TimedCounter {
    public long timestamp = System.currentTimeMillis();
    public int count = 0;
}
