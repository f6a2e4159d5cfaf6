package app.download.progress;

import java.io.IOException;

import chain.RealInterceptorChain;

import http.Interceptor;
import http.Response;

public final class ProgressInterceptor implements Interceptor {
    public DownloadListener callback;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain cast = (RealInterceptorChain) chain;
        Response response = cast.proceed(cast.request);

        Response.Builder builder = new Response.Builder(response);
        builder.body = new ProgressResponseBody(response.body, this.callback);

        return builder.build();
    }

    public ProgressInterceptor(DownloadListener callback) {
        this.callback = callback;
    }
}
