/*
 * OkHttp interceptor that passes the request on unchanged, then rebuilds the response with its
 * body wrapped in a ProgressResponseBody carrying the stored callback, so reading the body reports
 * progress.
 */
package app.download.progress;

import java.io.IOException;

import okhttp3.internal.http.RealInterceptorChain;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ProgressInterceptor implements Interceptor {
    public ProgressCallback callback;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain cast = (RealInterceptorChain) chain;
        // Only the response body is replaced; status, headers and request stay as the rest of the
        // chain produced them.
        Response response = cast.proceed(cast.request());

        Response.Builder builder = response.newBuilder();
        builder.body(new ProgressResponseBody(response.body(), this.callback));

        return builder.build();
    }

    public ProgressInterceptor(ProgressCallback callback) {
        this.callback = callback;
    }
}
