/*
 * Glide DataFetcher that loads a GlideUrl through OkHttp. loadData runs the call synchronously on
 * the calling thread and hands the callback a stream checked against the response length. Glide
 * later calls cleanup to close that stream and the response body. cancel can arrive from another
 * thread, which is why call is volatile.
 */
package image.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpStreamFetcher implements DataFetcher<InputStream> {

    public final Call.Factory callFactory;
    public final GlideUrl glideUrl;
    public volatile Call call;
    public ContentLengthInputStream dataStream;
    public ResponseBody responseBody;

    public OkHttpStreamFetcher(Call.Factory callFactory, GlideUrl glideUrl) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
    }

    @Override
    public final void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.glideUrl.toStringUrl());
        // Copies every header carried by the GlideUrl onto the request.
        for (Map.Entry<String, String> headerEntry : this.glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        // call is stored before execute so that cancel can abort it while it is in flight.
        Request request = requestBuilder.build(); this.call = callFactory.newCall(request);
        Response response;
        try {
            // The body is kept in a field so cleanup can close it whether the response succeeded
            // or not; a non-2xx code is turned into an IOException and reported through
            // onLoadFailed.
            response = call.execute(); this.responseBody = response.body();
            if (response.isSuccessful()) {
                long contentLength = responseBody.contentLength();
                InputStream inputStream = responseBody.byteStream();
                // Reading past the end throws if fewer than contentLength bytes arrived; a length
                // of -1, meaning unknown, turns that check off.
                this.dataStream = (ContentLengthInputStream) ContentLengthInputStream.obtain(inputStream, contentLength);
                callback.onDataReady(this.dataStream);
            } else
                throw new IOException("Request failed with code: " + response.code());
        } catch (IOException exception) {
            // Errors go to the callback instead of being thrown, as DataFetcher expects of
            // loadData.
            exception.printStackTrace(); callback.onLoadFailed(exception);
        }
    }

    @Override
    public final void cleanup() {
        try {
            // The wrapped stream is closed before the body that supplies it.
            if (this.dataStream != null) this.dataStream.close();
        } catch (IOException ignored) {}

        if (this.responseBody != null) this.responseBody.close();
    }

    @Override
    public final void cancel() {
        Call call = this.call;
        // call is read once into a local, so a concurrent change between the null check and cancel
        // cannot lead to a null dereference.
        if (call != null) call.cancel();
    }

    @NonNull
    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public final DataSource getDataSource() {
        // REMOTE tells Glide the data came over the network, which its disk cache strategy takes
        // into account.
        return DataSource.REMOTE;
    }
}
