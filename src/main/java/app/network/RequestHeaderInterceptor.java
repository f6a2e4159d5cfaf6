package app.network;

import android.content.Context;

import java.io.IOException;

import interceptor.HeaderInterceptor;
import okhttp3.Interceptor;
import okhttp3.Response;
import request.RequestHeaders;

/** Adds the client and device description headers of this app to every request of the content API. */
public final class RequestHeaderInterceptor implements Interceptor {
    private final HeaderInterceptor headers;

    public RequestHeaderInterceptor(Context context) {
        this.headers = new HeaderInterceptor(RequestHeaders.getClientInfo(context), RequestHeaders.getDeviceInfo(context));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return headers.intercept(chain);
    }
}
