/*
 * Builds the Retrofit ThemeApi once per process and shares it through a holder-class singleton.
 * The OkHttp client adds the client and device header interceptor and the RequestManager host
 * interceptor, a 15 second connect timeout, a 50 MiB response cache in the request cache
 * directory, and redirect following. ApiResponseCallback sorts responses: 2xx goes to onSuccess. A
 * 4xx other than 401 whose error body cannot be read or parsed is reported to the analytics
 * handler. Everything else ends without a callback.
 */
package net.ellazo;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import analytics.AnalyticsService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import interceptor.HeaderInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.theme.api.ThemeApi;
import app.util.RequestCacheDirs;
import request.RequestHeaders;
import com.bralerix.request.RequestManager;
import tracking.AnalyticsFactory;

public final class ApiProvider {
    /**
     * serializeNulls makes Gson write null fields as JSON null instead of omitting them.
     */
    public static final Gson gson;

    public ThemeApi api;
    public boolean initialized;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();
    }

    public static final class ApiProviderHolder {
        /**
         * The JVM creates the instance when ApiProviderHolder is first used, and class
         * initialization makes that happen only once.
         */
        public static final ApiProvider instance = new ApiProvider();
    }

    public final ThemeApi getApi(Context context) {
        // Double-checked: the unsynchronized check skips locking once the API is built, and the
        // second check inside the lock stops two threads from both building it.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // Only the context from the first call is used; the client and API are never
                    // rebuilt for later callers.
                    OkHttpClient httpClient = createClient(context, RequestCacheDirs.getRequestCacheDir(context));

                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.client(httpClient);
                    builder.addConverterFactory(GsonConverterFactory.create(gson));
                    builder.baseUrl("https://api.service.example/v1/");
                    // Retrofit callbacks are posted to the main looper, so onResponse and
                    // onSuccess run on the UI thread.
                    builder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
                    api = builder.build().create(ThemeApi.class);
                    initialized = true;
                }
            }
        }

        return api;
    }

    @NonNull
    public final OkHttpClient createClient(@NonNull Context context, File cacheFile) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor(RequestHeaders.getClientInfo(context), RequestHeaders.getDeviceInfo(context)));
        builder.addInterceptor(RequestManager.getInstance().new HostInterceptor());
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        // 50 × 1024 × 1024 = 52,428,800 bytes of disk cache.
        builder.cache(new Cache(cacheFile, 50 * 1024 * 1024));
        builder.followRedirects(true);

        return builder.build();
    }


    public static abstract class ApiResponseCallback<T> implements Callback<T> {
        @Override
        public final void onResponse(Call<T> call, Response<T> response) {
            if (response == null) {
                new RuntimeException("Unexpected response " + response);
                return;
            }

            int code = response.code();
            // 200 to 299 inclusive counts as success; 300 and above go to the error branches.
            if (code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_MULT_CHOICE) {
                onSuccess(response, response.body());
            } else {
                // 401 ends here with no further handling.
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    return;
                }

                // 400 to 499 except 401: the error body is read and parsed, and only a failure
                // there is reported.
                if (code >= HttpURLConnection.HTTP_BAD_REQUEST && code < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        String jsonResponse = null;
                        try {
                            jsonResponse = errorBody.string();
                            ErrorBody error = gson.fromJson(new StringReader(jsonResponse), ErrorBody.class);
                        } catch (Exception e) {
                            // Example: code 404 with body "oops" gives "[url:<request
                            // url>][body:oops][code:404]", and an empty body is written as "none".
                            String report = String.format("[url:%1$s][body:%2$s][code:%3$s]",
                                    call.request() != null ? call.request().url() : "unknown",
                                    TextUtils.isEmpty(jsonResponse) ? "none" : jsonResponse, String.valueOf(code));
                            AnalyticsService service = AnalyticsFactory.getInstance();
                            // The report travels as message 1001 on the analytics handler, with
                            // the text in obj.
                            Message message = service.handler.obtainMessage(1001);
                            message.obj = report;
                            service.handler.sendMessage(message);
                        }
                    }
                } else if (code >= HttpURLConnection.HTTP_INTERNAL_ERROR && code < 600) {
                    return;
                } else {
                    new RuntimeException("Unexpected response " + response);
                }
            }
        }

        /**
         * Called only for 2xx responses, on the main thread because of the executor set in getApi.
         */
        public abstract void onSuccess(Response<T> response, T body);

        @Override
        public final void onFailure(Call<T> call, Throwable throwable) {
            if (throwable instanceof IOException) {
                IOException ioException = (IOException) throwable;
            }
        }
    }

    public static final class ErrorBody {
    }
}
