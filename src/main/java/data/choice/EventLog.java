/*
 * Collects records under a start timestamp; reset must run before add, because entries stays null
 * until then.
 */
package data.choice;

public final class EventLog extends Object {
    public long startTime = 0L;
    public java.util.ArrayList entries = null;

    public final void reset() {
        this.startTime = java.lang.System.currentTimeMillis();
        this.entries = new java.util.ArrayList();
    }

    public final void add(BaseRecord record) {
        this.entries.add(record);
    }
}
