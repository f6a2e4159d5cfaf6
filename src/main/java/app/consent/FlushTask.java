/*
 * Wraps a flush of the session context in a Runnable, passing along the time fixed when the task
 * was created.
 */
package app.consent;

public final class FlushTask implements Runnable {
    public final SessionContext sctx;
    public final long flushedAt;

    public FlushTask(SessionContext sc, long flushedAt) {
        this.sctx = sc;
        this.flushedAt = flushedAt;
    }

    @Override
    public final void run() {
        sctx.flush(flushedAt);
    }
}
