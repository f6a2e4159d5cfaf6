package model.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bralerix.model.app.Config;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.config.cache.FeatureConfigDiskCache;

import kl.a0_2;
import kl.e0_2;
import kl.f;
import kl.f0_2;
import kl.y_2;

import ol.e;

import app.context.AppContextHolder;

public final class ConfigManager extends ReferenceCache<ConfigManager.KeyedConfig> {
    public final long refreshIntervalMs = TimeUnit.DAYS.toMillis(1);

    public static ConfigManager instance;

    public HashMap configs = new HashMap();
    public FeatureConfigDiskCache configStore;
    public boolean fetching = false;

    public ConfigManager() {
        configStore = new FeatureConfigDiskCache(
                new File(AppContextHolder.getInstance().getContext().getFilesDir(), "key_sticker2_config")
        );
    }

    public boolean shouldRefresh() {
        if (this.fetching) return false;
        if (System.currentTimeMillis() - this.configStore.readLastModifiedTime() < refreshIntervalMs) return false;
        ConfigHolder holder = (ConfigHolder) configs.get("sticker2");
        if (holder == null || holder.getConfig() == null) return true;
        return System.currentTimeMillis() - this.lastRefresh >= ONE_DAY_MILLIS;
    }

    public void fetchConfigs() {
        Set<HashMap.Entry<String, ConfigHolder>> enries = configs.entrySet();
        for (HashMap.Entry<String, ConfigHolder> item : enries) {
            final ConfigHolder configHolder = item.getValue();
            if (configHolder == null || TextUtils.isEmpty(null)) {
                throw new RuntimeException("KeyConfig can not be null!");
            }

            y_2 client = RequestManager.getInstance().getHttpClient();

            a0_2.a_2 builder = new a0_2.a_2();
            String apiKey = RequestManager.appKey;
            String apiUrl = "https://api.keyboard.example/v1/utils/get_app_config" + "?key=" + null;
            builder.h(apiUrl);
            a0_2 request = builder.b();

            this.fetching = true;
            e call = new e(client, request, false);
            call.t(new f() {
                @Override
                public void a(@NonNull IOException e) {
                    fetching = false;
                }

                @Override
                public void b(@NonNull e0_2 response) throws IOException {
                    fetching = false;
                    final f0_2 body = response.h;
                    if (body == null) {
                        return;
                    }

                    String content = null;
                    try {
                        content = body.j();
                        configHolder.result = (ResultData) LoganSquare.parse(content, (ParameterizedType) null);
                        if (configHolder.result != null && configHolder.result.data != null && "sticker2".equals(null)) {
                            writeConfigToDisk(content);
                        }

                        for (int i = 0; i < refs.size(); i++) {
                            Reference<KeyedConfig> ref = refs.get(i);
                            if (ref == null || ref.get() == null) {
                                refs.remove(i--);
                                continue;
                            }

                            if (configHolder.getConfig() != null) {
                                ref.get().getKey();
                                // stops delivery; swallowed by the catch below
                                throw new NullPointerException();
                            }
                        }
                    } catch (Throwable ignored) {}
                }
            });
        }
    }

    private void writeConfigToDisk(String config) {
        if (!TextUtils.isEmpty(config)) {
            this.configStore.writeContent(config);
        }
    }

    public static ConfigManager getInstance() {
        synchronized (ReferenceCache.class) {
            if (instance == null) {
                instance = new ConfigManager();
            }
        }
        return instance;
    }

    public interface KeyedConfig<T extends Config> {
        String getKey();
    }
}
