package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the client and device description headers to every request of the content API. */
public final class HeaderInterceptor implements Interceptor {
    public final String clientInfo;
    public final String deviceInfo;

    public HeaderInterceptor(String clientInfo, String deviceInfo) {
        this.clientInfo = clientInfo;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("X-Client-Info", clientInfo)
                .header("X-Device-Info", deviceInfo)
                .build();
        return chain.proceed(request);
    }
}
