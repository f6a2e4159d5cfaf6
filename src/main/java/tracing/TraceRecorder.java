package tracing;

import tracelog.TraceBuffer;
import tracking.AnalyticsFactory;

/** The key-touch trace being recorded; errors while recording go to the analytics error report. */
public final class TraceRecorder {
    public TraceBuffer buffer;

    public void onError(Exception e) {
        AnalyticsFactory.getInstance().sendError(e);
    }
}
