/*
 * Holds the in-memory feature config and decides where each load comes from. refreshAsync queues a
 * ConfigFetchTask; that task calls loadFeatureConfig, which reads the disk cache when it is fresh
 * enough or else fetches remotely and rewrites the cache. The task then fills abTestCache and
 * eventCache on the main thread under cacheLock, the same lock getInt and getString take while
 * reading. configSettings must be assigned before any remote fetch, because the request checks it
 * through getConfigSettings.
 */
package app.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.config.cache.FeatureConfigDiskCache;
import appcontext.AppContextHolder;

public final class FeatureConfigManager {
    /**
     * Single thread, so queued fetch tasks run one after another and never overlap.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ConfigSettings configSettings;
    public Handler handler;

    public FeatureConfigDiskCache cache;
    public ConcurrentHashMap<String, FeatureResult.FeatureValue> abTestCache;
    public ConcurrentHashMap<FeatureResult.EventKey, Set<FeatureResult.FeatureValue>> eventCache;
    /**
     * Callbacks waiting for the next successful load; CallbackDispatcher calls and removes them on
     * the main thread.
     */
    public ArrayList<ConfigCallback> pendingCallbacks;
    /**
     * Consecutive-failure count that drives the retry delay in ConfigFetchTask; once a failure
     * occurs it stays between 1 and 20.
     */
    public int failureCount = 0;
    /**
     * Wall-clock millis before which refreshAsync does nothing; the initial 0 means the first call
     * always fetches.
     */
    public long nextRefreshTime = 0;

    public final Object cacheLock = new Object();
    public final Object writeLock = new Object();

    public FeatureConfigManager() {
        handler = new Handler(Looper.getMainLooper());
        abTestCache = new ConcurrentHashMap<>();
        eventCache = new ConcurrentHashMap<>();
        pendingCallbacks = new ArrayList<>();
    }

    /**
     * Synchronized on the manager, so only one load touches the disk cache at a time. Example with
     * the task's eight-hour interval: a cache written nine hours ago is stale, so the remote list
     * is fetched and written back if non-empty. A cache written two hours ago is read from disk
     * instead. Returns null when the chosen source is empty.
     */
    public final synchronized FeatureResult loadFeatureConfig(long minRefreshIntervalMills) throws ConfigException, IOException {
        String strFeatureResult;
        if (getCache().readLastModifiedTime() + minRefreshIntervalMills < System.currentTimeMillis()) {
            long ts = System.currentTimeMillis();
            if (Log.isLoggable("FC", Log.VERBOSE)) {
                Log.v("FC", "read feature config from remote start!");
            }
            strFeatureResult = FeatureListRequest.fetchFeatureList();
            if (Log.isLoggable("FC", Log.VERBOSE)) {
                Log.v("FC",
                        String.format("read feature config from remote end! cost %1$sms result[%2$s]",
                                String.valueOf(System.currentTimeMillis() - ts),
                                TextUtils.isEmpty(strFeatureResult) ? "empty" : "done"));
            }
            // An empty remote reply leaves the older disk copy untouched but still yields a null
            // result.
            if (!TextUtils.isEmpty(strFeatureResult)) {
                ts = System.currentTimeMillis();
                if (Log.isLoggable("FC", Log.VERBOSE)) {
                    Log.v("FC", "write feature config to cache start!");
                }
                boolean result = getCache().writeContent(strFeatureResult);
                if (Log.isLoggable("FC", Log.VERBOSE)) {
                    Log.v("FC",
                            String.format("write feature config to cache end! cost %1$sms result[%2$s]",
                                    String.valueOf(System.currentTimeMillis() - ts),
                                    String.valueOf(result)));
                }
            }
        } else {
            long ts = System.currentTimeMillis();
            if (Log.isLoggable("FC", Log.VERBOSE)) {
                Log.v("FC", "read feature config from cache start!");
            }
            strFeatureResult = getCache().readContent();
            if (Log.isLoggable("FC", Log.VERBOSE)) {
                Log.v("FC",
                        String.format("read feature config from cache end! cost %1$sms result[%2$s]",
                                String.valueOf(System.currentTimeMillis() - ts),
                                TextUtils.isEmpty(strFeatureResult) ? "empty" : "done"));
            }
        }
        FeatureResult result = null;
        // Any parse failure, JSON or otherwise, surfaces as a ConfigException, so the caller's
        // failure path applies the retry delay.
        if (!TextUtils.isEmpty(strFeatureResult)) {
            try {
                result = FeatureResult.fromJson(new JSONObject(strFeatureResult));
            } catch (Exception e) {
                throw new ConfigException("json exception," + e.getMessage());
            }
        }
        if (Log.isLoggable("FC", Log.VERBOSE)) {
            Log.v("FC",
                    String.format("Feature config is %n\t %1$s",
                            result != null ? result.toString() : "None"));
        }
        return result;
    }


    public final FeatureConfigDiskCache getCache() {
        if (cache == null) {
            // The cache is created lazily on first use, in a feature_config folder under the app's
            // files directory.
            Context context = AppContextHolder.getInstance().getContext();

            File cacheDir = new File(context.getFilesDir(), "feature_config");

            cache = new FeatureConfigDiskCache(cacheDir);
        }
        return cache;
    }

    public final int getInt(String key, int default0) {
        synchronized (cacheLock) {
            // A missing key, a null value or a value that Integer.parseInt rejects all fall back
            // to default0; for example, "12" gives 12 and "abc" gives the default.
            FeatureResult.FeatureValue value = abTestCache.containsKey(key)
                    ? abTestCache.get(key) : null;
            if (value != null && value.value != null) {
                try {
                    return Integer.parseInt(value.value);
                } catch (Exception e) {
                    if (Log.isLoggable("FC", Log.ERROR)) {
                        Log.e("FC", "getBoolean convert value failed!", e);
                    }
                }
            }
        }
        return default0;
    }

    public final String getString(String key, String default0) {
        synchronized (cacheLock) {
            FeatureResult.FeatureValue value = abTestCache.containsKey(key)
                    ? abTestCache.get(key) : null;
            if (value != null && value.value != null) {
                return value.value;
            }
        }
        return default0;
    }

    public final synchronized ConfigSettings getConfigSettings() {
        if (configSettings == null) {
            // The request path calls this as a precondition check, so a fetch fails here until
            // configSettings is assigned.
            throw new NullPointerException("Please call setConfigSettings first!");
        }
        return configSettings;
    }

    public final void refreshAsync() {
        // nextRefreshTime only moves once a task finishes on the main thread, so each call made
        // while a fetch is queued or running adds another task.
        if (System.currentTimeMillis() < nextRefreshTime) {
            return;
        }
        executor.execute(new ConfigFetchTask(this));
    }


    public interface ConfigCallback {
        void onConfigReady();
    }

    public static final class InstanceHolder {
        /**
         * Eager singleton, created when InstanceHolder is first loaded; FeatureListRequest reaches
         * the manager through it.
         */
        public static FeatureConfigManager instance = new FeatureConfigManager();
    }
}
