/*
 * Sets up the process-wide service registry and the shared HTTP stack. It first initialises
 * SystemContext, maps three string keys to service implementation classes, then fetches the sound
 * and font services by key and gives each a cache file name, so registration must come before
 * those lookups. It then builds an OkHttpClient, passes its builder through RetrofitUrlManager,
 * and wraps the client in a Retrofit instance with Gson and RxJava 2 adapters. That instance and a
 * new empty HashMap are stored in ServiceLocator. Last, it installs a global RxJava error handler.
 */
package app.bootstrap;

import com.bralerix.request.RequestManager;
import android.content.Context;
import android.text.TextUtils;

import appcontext.AppContextHolder;

import io.reactivex.plugins.RxJavaPlugins;

import app.di.ServiceLocator;

import app.dispatch.MultiCallback;

import com.google.gson.Gson;
import com.kika.kikaguide.moduleBussiness.font.FontService;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.modulefont.FontServiceIMPL;
import com.kika.modulesound.SoundServiceIMPL;
import com.kika.modulesystem.SystemContext;
import com.kika.moduletheme.ThemeServiceIMPL;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.network.RequestConstants;
import app.network.RequestHeaderInterceptor;

import app.common.FileUtils;

public final class AppBootstrap {

    public static void initialize(Context context) {
        SystemContext systemContext = SystemContext.getInstance();
        systemContext.init(context);

        //注册key和service的映射
        if (!SystemContext.getInstance().containsService("kika_sound")){
            // Each key is registered only when absent, so calling initialize again keeps the
            // existing mapping instead of replacing it.
            SystemContext.getInstance().registeService("kika_sound", SoundServiceIMPL.class);
        }

        if (!SystemContext.getInstance().containsService("kika_font")){
            SystemContext.getInstance().registeService("kika_font", FontServiceIMPL.class);
        }

        if (!SystemContext.getInstance().containsService("kika_theme")){
            SystemContext.getInstance().registeService("kika_theme", ThemeServiceIMPL.class);
        }

        // The cast depends on the sound key mapping to SoundServiceIMPL above; the font lookup
        // below relies on its key in the same way.
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        soundService.setFileNames(new String[]{"sound_cache"});

        FontService fontService = (FontService) SystemContext.getInstance().getSystemService("kika_font");
        fontService.setFileNames(new String[]{"font_cache"});

        int defaultVersion = RequestConstants.DEFAULT_VERSION;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Context appContext = AppContextHolder.getInstance().getContext();
        File cacheDir = FileUtils.getCacheSubDir(AppContextHolder.getInstance().getContext(), "request-cache");
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new RequestHeaderInterceptor(appContext));
        // Interceptors run in the order they are added, so the request header interceptor sees
        // each request before the host interceptor does.
        clientBuilder.addInterceptor(RequestManager.getInstance().new HostInterceptor());
        // 50 MB HTTP cache
        clientBuilder.cache(new Cache(cacheDir, 52428800L));
        clientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        clientBuilder.followRedirects(true);
        // The client is built from the builder returned by RetrofitUrlManager, after every other
        // setting has been applied to clientBuilder.
        OkHttpClient.Builder urlManagedBuilder = RetrofitUrlManager.getInstance().with(clientBuilder);
        Objects.requireNonNull(urlManagedBuilder);
        OkHttpClient client = urlManagedBuilder.build();
        Objects.requireNonNull(serviceLocator);
        if (TextUtils.isEmpty("https://api.service.example/v1/")) {
            throw new RuntimeException("baseUrl\u4e3a\u7a7a");
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://api.service.example/v1/");
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
        // Each call replaces both the Retrofit instance and the map, dropping anything held in the
        // earlier map.
        serviceLocator.provider = retrofitBuilder.build();
        serviceLocator.cache = new HashMap<>();
        try {
            // RxJavaPlugins rejects a new handler with an exception once its plugins are locked
            // down; the catch logs it and lets startup continue.
            RxJavaPlugins.setErrorHandler(MultiCallback.TYPE_14);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
