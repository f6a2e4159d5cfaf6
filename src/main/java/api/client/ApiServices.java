package api.client;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bralerix.plugin.manager.App;

import httputil.TimeoutUtils;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import lazyutil.LazyFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import remote.LanguagePanel;
import app.wallpaper.repository.ThemeApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import util.MenuPanel;
import app.util.RequestCacheDirs;

public final class ApiServices {

    public final Lazy serviceLazy;
    public final Lazy gsonLazy = (Lazy) LazyFactory.create(GsonFactory.Instance);

    public ApiServices() {
        final class ApiServiceFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                Retrofit.Builder builder = new Retrofit.Builder();
                Context context = App.getContext();
                File requestCacheDir = RequestCacheDirs.getRequestCacheDir(context);
                OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                builder2.a(new LanguagePanel(MenuPanel.clientParams(context), MenuPanel.deviceParams(context)));
                TimeUnit unit = TimeUnit.SECONDS;
                builder2.c(45L, unit);
                builder2.A = TimeoutUtils.toMillis(55L, unit);
                builder2.b(45L, unit);
                // 50 MiB response cache
                builder2.k = new Cache(requestCacheDir, 52428800);
                builder2.h = true;
                builder.b = new OkHttpClient(builder2);
                builder.addConverterFactory(GsonConverterFactory.create((Gson) gsonLazy.getValue()));
                Objects.requireNonNull(ApiServices.this);
                builder.baseUrl("https://api.service.example/v1/");
                return (ThemeApi) builder.build().create(ThemeApi.class);
            }

            ApiServiceFactory() {
                super(0);
            }
        }
        serviceLazy = (Lazy) LazyFactory.create(new ApiServiceFactory());
    }

    public static final class GsonFactory extends Lambda implements Function0 {
        public static final ApiServices.GsonFactory Instance = new ApiServices.GsonFactory();

        @Override
        public final Object invoke() {
            GsonBuilder gson = new GsonBuilder();
            gson.g = true;
            return gson.create();
        }

        public GsonFactory() {
            super(0);
        }
    }
}
