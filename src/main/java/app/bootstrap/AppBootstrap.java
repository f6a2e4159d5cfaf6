package app.bootstrap;

import android.content.Context;
import android.text.TextUtils;

import config.AppConfig;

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

import kl.y_2;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import app.coroutines.a0_2;

import app.network.RequestConstants;
import app.network.RequestHeaderInterceptor;

import util.FileUtils;

public final class AppBootstrap {

    public static void initialize(Context context) {
        SystemContext systemContext = SystemContext.getInstance();
        systemContext.init(context);

        //注册key和service的映射
        if (!SystemContext.getInstance().containsService("kika_sound")){
            SystemContext.getInstance().registeService("kika_sound", SoundServiceIMPL.class);
        }

        if (!SystemContext.getInstance().containsService("kika_font")){
            SystemContext.getInstance().registeService("kika_font", FontServiceIMPL.class);
        }

        if (!SystemContext.getInstance().containsService("kika_theme")){
            SystemContext.getInstance().registeService("kika_theme", ThemeServiceIMPL.class);
        }

        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        soundService.setFileNames(new String[]{"sound_cache"});

        FontService fontService = (FontService) SystemContext.getInstance().getSystemService("kika_font");
        fontService.setFileNames(new String[]{"font_cache"});

        int defaultVersion = RequestConstants.DEFAULT_VERSION;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Context appContext = AppContextHolder.getInstance().getContext();
        File cacheDir = FileUtils.getCacheDir(AppContextHolder.getInstance().getContext(), "request-cache");
        y_2.a_2 clientBuilder = new y_2.a_2();
        clientBuilder.a(new RequestHeaderInterceptor(appContext));
        // 50 MB HTTP cache
        clientBuilder.k = new kl.c_2(cacheDir, 52428800L);
        clientBuilder.b(15L, TimeUnit.SECONDS);
        clientBuilder.h = true;
        y_2.a_2 urlManagedBuilder = RetrofitUrlManager.getInstance().with(clientBuilder);
        Objects.requireNonNull(urlManagedBuilder);
        y_2 client = new y_2(urlManagedBuilder);
        Objects.requireNonNull(serviceLocator);
        if (TextUtils.isEmpty("https://api.service.example/v1/")) {
            throw new RuntimeException("baseUrl\u4e3a\u7a7a");
        }
        a0_2.b retrofitBuilder = new a0_2.b();
        retrofitBuilder.b("https://api.service.example/v1/");
        retrofitBuilder.b = client;
        retrofitBuilder.a(om.a_2.a(new Gson()));
        nm.g_2 callAdapterFactory = new nm.g_2();
        retrofitBuilder.e_3.add(callAdapterFactory);
        serviceLocator.retrofit = retrofitBuilder.c();
        serviceLocator.serviceCache = new HashMap<>();
        try {
            AppConfig.type = MultiCallback.TYPE_14;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
