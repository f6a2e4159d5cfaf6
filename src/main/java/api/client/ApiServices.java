/*
 * Builds a Retrofit ThemeApi client and a shared Gson, each behind a Kotlin Lazy, so neither
 * exists until its getValue is first called. The client's OkHttp stack adds request headers and
 * host handling through interceptors, sets fixed timeouts and keeps an on-disk response cache in
 * the request cache directory. Its JSON converter takes the Gson from gsonLazy, so the first read
 * of serviceLazy also forces gsonLazy.
 */
package api.client;

import com.bralerix.request.RequestManager;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bralerix.plugin.manager.App;


import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import interceptor.HeaderInterceptor;
import app.theme.api.ThemeApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import request.RequestHeaders;
import app.util.RequestCacheDirs;

public final class ApiServices {

    /**
     * Holds the ThemeApi proxy; App.getContext and the cache directory are read only on the first
     * getValue, not when ApiServices is constructed.
     */
    public final Lazy serviceLazy;
    /**
     * kotlin.lazy without a mode is synchronized, so concurrent first reads all get the same Gson
     * instance.
     */
    public final Lazy gsonLazy = (Lazy) LazyKt.lazy(GsonFactory.Instance);

    public ApiServices() {
        final class ApiServiceFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                Retrofit.Builder builder = new Retrofit.Builder();
                Context context = App.getContext();
                File requestCacheDir = RequestCacheDirs.getRequestCacheDir(context);
                OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                // OkHttp runs application interceptors in the order they are added, so this one
                // sees each request before the host interceptor added below.
                builder2.addInterceptor(new HeaderInterceptor(RequestHeaders.getClientInfo(context), RequestHeaders.getDeviceInfo(context)));
                TimeUnit unit = TimeUnit.SECONDS;
                // Writes get 55 seconds, ten more than the 45-second connect and read limits.
                builder2.connectTimeout(45L, unit);
                builder2.writeTimeout(55L, unit);
                builder2.readTimeout(45L, unit);
                // 50 MiB response cache
                builder2.cache(new Cache(requestCacheDir, 52428800));
                builder2.followRedirects(true);
                builder2.addInterceptor(RequestManager.getInstance().new HostInterceptor());
                builder.client(builder2.build());
                builder.addConverterFactory(GsonConverterFactory.create((Gson) gsonLazy.getValue()));
                Objects.requireNonNull(ApiServices.this);
                // Retrofit rejects a base URL that does not end in a slash, so the trailing one
                // must stay.
                builder.baseUrl("https://api.service.example/v1/");
                return (ThemeApi) builder.build().create(ThemeApi.class);
            }

            ApiServiceFactory() {
                super(0);
            }
        }
        // A local class is used so invoke can reach gsonLazy on the enclosing instance; the 0
        // passed to Lambda is the arity matching Function0.
        serviceLazy = (Lazy) LazyKt.lazy(new ApiServiceFactory());
    }

    public static final class GsonFactory extends Lambda implements Function0 {
        /**
         * Shared factory; invoke builds a new Gson on each call, but gsonLazy calls it only once.
         */
        public static final ApiServices.GsonFactory Instance = new ApiServices.GsonFactory();

        @Override
        public final Object invoke() {
            GsonBuilder gson = new GsonBuilder();
            // Null fields are written as explicit JSON nulls instead of being dropped from request
            // bodies.
            gson.serializeNulls();
            return gson.create();
        }

        public GsonFactory() {
            super(0);
        }
    }
}
