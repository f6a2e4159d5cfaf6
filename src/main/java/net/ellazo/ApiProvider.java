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

import kl.f0_2;
import kl.y_2;

import mm.a0_2;
import mm.z_2;

import app.theme.api.ThemeApi;
import app.util.RequestCacheDirs;
import request.RequestHeaders;
import tracking.AnalyticsFactory;

public final class ApiProvider {
    public static final Gson gson;

    public ThemeApi api;
    public boolean initialized;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.g = true;
        gson = gsonBuilder.create();
    }

    public static final class ApiProviderHolder {
        public static final ApiProvider instance = new ApiProvider();
    }

    public final ThemeApi getApi(Context context) {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    y_2 httpClient = createClient(context, RequestCacheDirs.getRequestCacheDir(context));

                    a0_2.b builder = new a0_2.b();
                    builder.b = httpClient;
                    builder.a(om.a_2.a(gson));
                    builder.b("https://api.service.example/v1/");
                    api = builder.c().b(ThemeApi.class);
                    initialized = true;
                }
            }
        }

        return api;
    }

    @NonNull
    public final y_2 createClient(@NonNull Context context, File cacheFile) {
        y_2.a_2 builder = new y_2.a_2();
        builder.a(new HeaderInterceptor(RequestHeaders.getClientInfo(context), RequestHeaders.getDeviceInfo(context)));
        builder.b(15L, TimeUnit.SECONDS);
        builder.k = new kl.c_2(cacheFile, 50 * 1024 * 1024);
        builder.h = true;

        return new y_2(builder);
    }


    public static abstract class ApiResponseCallback<T> implements mm.d_2<T> {
        @Override
        public final void a(mm.b<T> call, z_2<T> response) {
            if (response == null) {
                new RuntimeException("Unexpected response " + response);
                return;
            }

            int code = response.a.e;
            if (code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_MULT_CHOICE) {
                onSuccess(response, response.b);
            } else {
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    return;
                }

                if (code >= HttpURLConnection.HTTP_BAD_REQUEST && code < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    f0_2 errorBody = response.c;
                    if (errorBody != null) {
                        String jsonResponse = null;
                        try {
                            jsonResponse = errorBody.j();
                            ErrorBody error = gson.fromJson(new StringReader(jsonResponse), ErrorBody.class);
                        } catch (Exception e) {
                            String report = String.format("[url:%1$s][body:%2$s][code:%3$s]",
                                    call.request() != null ? call.request().b : "unknown",
                                    TextUtils.isEmpty(jsonResponse) ? "none" : jsonResponse, String.valueOf(code));
                            AnalyticsService service = AnalyticsFactory.getInstance();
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

        public abstract void onSuccess(z_2<T> response, T body);

        @Override
        public final void b(mm.b<T> call, Throwable throwable) {
            if (throwable instanceof IOException) {
                IOException ioException = (IOException) throwable;
            }
        }
    }

    public static final class ErrorBody {
    }
}
