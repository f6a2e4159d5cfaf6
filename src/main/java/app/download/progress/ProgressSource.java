/*
 * Forwarding source that keeps a running count of bytes read from a response body and publishes a
 * whole-number percentage to the owning download task after each read.
 */
package app.download.progress;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ProgressSource extends ForwardingSource {
    public long bytesRead = 0L;
    public final ProgressResponseBody responseBody;

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // A return of -1 marks end of stream and adds nothing, so the total stays the number of
        // bytes actually delivered.
        long total = this.bytesRead += read != -1L ? read : 0L;

        ProgressResponseBody responseBody = this.responseBody;
        ProgressCallback callback = responseBody.callback;

        long contentLength = responseBody.body.contentLength();
        // Example: 250 of 1000 bytes gives 25; an unknown length (-1) or zero length gives 0
        // rather than dividing by zero.
        long progressInt = contentLength > 0 ? total * 100L / contentLength : 0L;

        // The callback must be a ThemeBackgroundTask.Callback for this cast; the value reaches
        // that task's onProgressUpdate on the main thread, including once more at end of stream.
        ThemeBackgroundTask.publish(((ThemeBackgroundTask.Callback) callback).owner, new Integer[]{Integer.valueOf((int) progressInt)});
        return read;
    }

    public ProgressSource(ProgressResponseBody responseBody, Source source) {
        super(source);
        this.responseBody = responseBody;
    }
}
