/*
 * Response body wrapper that takes its length and media type from the wrapped body but serves its
 * bytes through a ProgressSource, so each read can report progress to the callback.
 */
package app.download.progress;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    public final ResponseBody body;
    public final ProgressCallback callback;
    public BufferedSource source;

    @Override
    public final long contentLength() {
        return this.body.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public final BufferedSource source() {
        // Built on first use and cached, so every later caller reads the same buffered stream and
        // ProgressSource keeps one running byte count.
        if (this.source == null) {
            BufferedSource upstream = this.body.source();
            ProgressSource pb = new ProgressSource(this, upstream);

            this.source = Okio.buffer(pb);
        }

        return this.source;
    }

    public ProgressResponseBody(ResponseBody body, ProgressCallback callback) {
        this.body = body;
        this.callback = callback;
    }
}
