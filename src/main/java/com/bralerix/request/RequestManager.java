package com.bralerix.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.util.RequestCacheDirs;

import com.bralerix.model.app.ResultData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// The HTTP client and the API holder. The APIs keep the base URLs the code names; the system property
// "bralerix.api.host" (e.g. "http://127.0.0.1:8080") sends every request for those two hosts, made through
// this client, to that scheme, host and port instead (it is read for each request, so it may be set after init).
public final class RequestManager {
    public static final String SERVICE_BASE_URL = "https://api.service.example/v1/";
    public static final String KEYBOARD_BASE_URL = "https://api.keyboard.example/v1/";
    public static final String HOST_PROPERTY = "bralerix.api.host";

    // the app key sent to the config and message endpoints (manifest meta-data "APP_KEY")
    public static String appKey = "YOUR_APP_KEY";

    private static volatile RequestManager instance;

    public Context context;
    public OkHttpClient httpClient;
    public Gson gson;
    public ApiService api;

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            ApplicationInfo info = this.context.getPackageManager()
                    .getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.getString("APP_KEY") != null) {
                appKey = metaData.getString("APP_KEY");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new HostInterceptor())
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        File cacheDir = RequestCacheDirs.getRequestCacheDir(this.context);
        if (cacheDir != null) {
            // 50 MiB response cache
            builder.cache(new Cache(cacheDir, 52428800L));
        }
        httpClient = builder.build();

        api = createRetrofit(SERVICE_BASE_URL).create(ApiService.class);
    }

    // a Retrofit for one of the two hosts (SERVICE_BASE_URL, KEYBOARD_BASE_URL) on the shared client
    public Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // answers on the main thread, as Retrofit does on Android (it tells Android by the VM's name)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();
    }

    private void ensureInit() {
        if (httpClient == null) {
            throw new IllegalStateException("RequestManager.init(context) has not been called");
        }
    }

    public OkHttpClient getHttpClient() {
        ensureInit();
        return httpClient;
    }

    public ApiService getApi() {
        ensureInit();
        return api;
    }

    // the URL a request for one of the code's hosts really goes to
    public HttpUrl resolve(HttpUrl url) {
        String setting = System.getProperty(HOST_PROPERTY);
        HttpUrl hostOverride = setting == null || setting.isEmpty() ? null : HttpUrl.parse(setting);
        if (hostOverride == null) {
            return url;
        }
        String host = url.host();
        if (!host.equals(HttpUrl.get(SERVICE_BASE_URL).host()) && !host.equals(HttpUrl.get(KEYBOARD_BASE_URL).host())) {
            return url;
        }
        return url.newBuilder()
                .scheme(hostOverride.scheme())
                .host(hostOverride.host())
                .port(hostOverride.port())
                .build();
    }

    // fetches the request into the file; true when the whole body was written
    public boolean download(Request request, String path) {
        File file = new File(path);
        File tmp = new File(path + ".tmp");
        try (Response response = getHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return tmp.renameTo(file);
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
    }

    public final class HostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = resolve(request.url());
            if (url != request.url()) {
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }

    public enum Error {
        NETWORK_ERROR,
        SERVER_ERROR,
        CLIENT_ERROR,
        RESULT_ERROR,
        UNKNOWN_ERROR
    }

    // A Retrofit callback that sorts the outcome: onSuccess with the body, or one of the error hooks, which by
    // default all end in onError(Error, message) and then onFailure().
    public abstract static class RequestCallback<T> implements Callback<T> {

        @Override
        public void onResponse(Call<T> call, retrofit2.Response<T> response) {
            if (call.isCanceled()) {
                onCancelled();
                return;
            }
            if (response.isSuccessful()) {
                T body = response.body();
                if (body instanceof ResultData && ((ResultData) body).errorCode != 0) {
                    onServerError(response, ((ResultData) body).errorMsg);
                } else {
                    onSuccess(response, body);
                }
            } else if (response.code() >= 400 && response.code() < 500) {
                onClientError(response);
            } else {
                onServerError(response, response.message());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (call.isCanceled()) {
                onCancelled();
            } else if (t instanceof IOException) {
                onNetworkError((IOException) t);
            } else {
                onException(t);
            }
        }

        public abstract void onSuccess(retrofit2.Response<T> response, T result);

        public void onServerError(retrofit2.Response<T> response, String message) {
            onError(Error.SERVER_ERROR, message);
        }

        public void onClientError(retrofit2.Response<T> response) {
            onError(Error.CLIENT_ERROR, response.message());
        }

        public void onNetworkError(IOException e) {
            onError(Error.NETWORK_ERROR, e.getMessage());
        }

        public void onException(Throwable t) {
            onError(Error.UNKNOWN_ERROR, t.getMessage());
        }

        public void onCancelled() {
            onFailure();
        }

        public void onError(Error error, String message) {
            onFailure();
        }

        public void onFailure() {
        }
    }
}
