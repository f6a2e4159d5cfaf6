/*
 * Requests dictionary info from the server and starts archive downloads. fetchDictInfo builds the
 * request from the local dictionary's version and locale, then, on the app handler, skips URLs
 * whose cached max-age has not run out. DictInfoResponseCallback counts errors, stores max-age and
 * may call downloadDict. Fetch errors and download errors are each capped per eight-hour window,
 * with the counters on the static instance so the response, download and unzip callbacks can
 * update them.
 */
package app.obvobex;

import android.util.Log;

import com.bralerix.model.app.ObvoBexData;
import com.bralerix.model.app.ObvoBexInfo;
import com.bralerix.model.app.DictLocalInfo;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import app.listeners.AnalyticsTracker;
import appcontext.AppContextHolder;
import app.dictionary.DictionaryFileHelper;
import app.dictionary.DictionaryInfoHelper;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.engine.EngineLoader;
import ime.util.LocaleUtils;
import app.registry.ServiceManager;
import app.registry.ServiceType;

import java.util.HashMap;

public final class ObvoBexManager {
    public static ObvoBexManager instance = new ObvoBexManager();

    public int fetchErrorCount = 0;
    public long lastFetchTime = 0;
    /**
     * Both maps are keyed by full request URL: lastRequestTimes holds the last send time, and
     * maxAgeMillis holds the max-age in ms parsed from Cache-Control.
     */
    public HashMap lastRequestTimes = new HashMap<>();
    public HashMap maxAgeMillis = new HashMap<>();
    public int downloadErrorCount = 0;
    public long lastDownloadTime = 0;
    public long lastUpdateTime = 0;

    public final void fetchDictInfo(final int engineType, final int dictType, final String locale, final FetchCallback callback) {
        if (Log.isLoggable("ObvoBex", 2)) {
            Object[] params = new Object[]{engineType, dictType, locale};
            Log.v("ObvoBex", String.format("fetchDictInfo : engine type : %d , dict type is %d, locale is %s ", params));
        }

        boolean isRequestAB = ((AnalyticsTracker) ServiceManager.getService(ServiceType.SERVICE_LOG)).isAllowed("ab_dictionary");
        int engineVersion = EngineLoader.getEngineVersion(engineType);
        DictLocalInfo localInfo = DictionaryInfoHelper.findDictInfo(AppContextHolder.getInstance().getContext(), engineType, dictType, LocaleUtils.localeFromSimpleString(locale), false);
        int localVersion = 0;
        String usingLocale = locale;
        int isABTestDict = 0;
        if (localInfo != null) {
            localInfo.toString();
            localVersion = localInfo.version;
            usingLocale = localInfo.usingLocale;
            isABTestDict = localInfo.isABTestDict;

        }
        final retrofit2.Call<ResultData<ObvoBexData>> call = RequestManager.getInstance().getApi().requestDictInfo(locale, usingLocale, localVersion, engineType, engineVersion, dictType, isRequestAB ? 1:0, isABTestDict, 1);

        final int localVersionCopy = localVersion;
        // The request is built on the calling thread, but the URL freshness check and the enqueue
        // run on the holder's handler.
        AppContextHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public final void run() {
                ObvoBexManager.this.fetchDictInfo(call, callback, localVersionCopy);
            }
        });
    }

    private void fetchDictInfo(retrofit2.Call<ResultData<ObvoBexData>> call, FetchCallback callback, int localVersion) {
        String url = call.request().url().toString();
        long currentTimeMillis = System.currentTimeMillis();
        // skip the request while the cached response is still fresh
        if (lastRequestTimes.containsKey(url) && maxAgeMillis.containsKey(url)) {
            Long lastRequestTime = (Long) lastRequestTimes.get(url);
            // Example: a max-age of 3600000 ms and a send 600000 ms ago give 600000 < 3600000, so
            // the request is dropped; a URL with no stored max-age is always sent.
            if (lastRequestTime != null && currentTimeMillis - lastRequestTime.longValue() < ((Long) maxAgeMillis.get(url)).longValue()) {
                return;
            }
        }
        // The send time is recorded before the reply arrives, so a request still in flight also
        // counts toward the max-age window once a max-age is known.
        lastRequestTimes.put(url, currentTimeMillis);
        call.enqueue(new DictInfoResponseCallback(this, localVersion, callback));
    }

    public final void fetchDictInfoThrottled(final int engineType, final String locale) {
        // Within 28800000 ms (eight hours) of lastFetchTime, fetching stops once fetchErrorCount
        // exceeds 3, that is after four errors. The first call after the window ends opens a new
        // one and clears the count. lastFetchTime starts at 0, so the first call always opens a
        // window.
        long currentTimeMillis = System.currentTimeMillis();
        // The error count is reset every 8 hours.
        if (currentTimeMillis - lastFetchTime < 28800000) {
            // if the error count is larger than the max count, don't fetch dict info any more
            if (fetchErrorCount > 3) {
                return;
            }
        } else {
            lastFetchTime = currentTimeMillis;
            fetchErrorCount = 0;
        }
        fetchDictInfo(engineType, 0, locale, null);
    }

    public final void downloadDict(ObvoBexData data, DownloadListener[] listener) {
        long currentTimeMillis = System.currentTimeMillis();
        // Download errors use the same eight-hour window, but the cap blocks only calls with a
        // null listener array; callers passing listeners, as DictInfoResponseCallback does, are
        // never stopped by it.
        if (currentTimeMillis - lastDownloadTime >= 28800000) {
            lastDownloadTime = currentTimeMillis;
            downloadErrorCount = 0;
        } else if (downloadErrorCount > 3 && listener == null) {
            return;
        }
        ObvoBexInfo downloadInfo = data.dictInfo;

        DownloadTask loadTask = DownloadManager.SingletonHolder.instance.findByUrl(downloadInfo.downloadUrl);
        // An existing task for the same URL whose status is 2 is left alone. Otherwise a new task
        // is created that saves to the dictionary server path plus ".7z", and it is enqueued.
        if (loadTask == null || loadTask.loadInfo.status != 2) {
            String filePathName = DictionaryFileHelper.getDictServerFilePath(AppContextHolder.getInstance().getContext(), data) + ".7z";
            loadTask = DownloadManager.SingletonHolder.instance.createTask(downloadInfo.downloadUrl, filePathName);
            // A null or empty array gets ObvoBexCallback, which starts extraction when the
            // download finishes; supplied listeners replace it rather than join it.
            if (listener == null || listener.length == 0) {
                loadTask.addListener(new ObvoBexCallback(data));
            } else {
                int length = listener.length;
                for (int i = 0; i < length; i++) {
                    loadTask.addListener(listener[i]);
                }
            }
            DownloadManager.SingletonHolder.instance.enqueue(loadTask);
        }
    }

    /**
     * Declares no methods. A non-null instance passed to fetchDictInfo must be a
     * LanguageChooserActivity.DictFetchCallback, because the response callback casts it.
     */
    public interface FetchCallback {
    }
}
