package app.download.progress;

import http.MediaType;
import http.ResponseBody;

import stream.BufferedSource;
import stream.Okio;
import stream.RealBufferedSource;

public final class ProgressResponseBody extends ResponseBody {
    public final ResponseBody body;
    public final DownloadListener callback;
    public RealBufferedSource source;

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
        if (this.source == null) {
            BufferedSource upstream = this.body.source();
            ProgressSource pb = new ProgressSource(this, upstream);

            this.source = (RealBufferedSource) Okio.buffer(pb);
        }

        return this.source;
    }

    public ProgressResponseBody(ResponseBody body, DownloadListener callback) {
        this.body = body;
        this.callback = callback;
    }
}
