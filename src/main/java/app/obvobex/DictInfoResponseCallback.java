/*
 * Handles the server reply to a dictionary info request made by ObvoBexManager. A missing response
 * or body, or a nonzero errorCode, bumps the manager's fetchErrorCount, which
 * fetchDictInfoThrottled checks before fetching again. When the data has needDown 1 and a dictInfo
 * version above localVersion, a download is started. With no callback, the Cache-Control max-age
 * is also stored per URL so the manager can skip repeat requests.
 */
package app.obvobex;

import android.text.TextUtils;

import com.bralerix.model.app.ObvoBexData;
import com.bralerix.model.app.ResultData;
import com.bralerix.ui.LanguageChooserActivity;

import app.download.DownloadListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DictInfoResponseCallback implements Callback<ResultData<ObvoBexData>> {
    public final ObvoBexManager manager;
    public final int localVersion;
    public final ObvoBexManager.FetchCallback callback;

    public DictInfoResponseCallback(final ObvoBexManager manager, final int localVersion, final ObvoBexManager.FetchCallback callback) {
        this.manager = manager;
        this.localVersion = localVersion;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call<ResultData<ObvoBexData>> call, Throwable throwable) { }

    @Override
    public final void onResponse(Call<ResultData<ObvoBexData>> call, Response<ResultData<ObvoBexData>> response) {
        ResultData<ObvoBexData> resultData = null;
        boolean didResponseFail = response == null || (resultData = response.body()) == null;

        // A nonzero errorCode counts as an error but does not stop processing; the body's data is
        // still examined below and may still start a download.
        if (!didResponseFail && resultData.errorCode != 0) {
            manager.fetchErrorCount++;
        }

        if (didResponseFail) {
            manager.fetchErrorCount++;
            return;
        }

        if (!didResponseFail) {
            ObvoBexData downloadData = (ObvoBexData) response.body().data;
            if (downloadData != null && downloadData.needDown == 1 && downloadData.dictInfo != null
                    && downloadData.dictInfo.version > localVersion) {
                // already have notification callback
                if (callback != null) {
                    // A non-null callback must be a LanguageChooserActivity.DictFetchCallback,
                    // since it is cast without a check. Passing a listener array makes
                    // downloadDict skip its error cap, and the early return skips the max-age
                    // caching below.
                    LanguageChooserActivity.DictFetchCallback callback = (LanguageChooserActivity.DictFetchCallback) this.callback;
                    ObvoBexManager.instance.downloadDict(downloadData,
                            new DownloadListener[]{new ObvoBexNotifier(downloadData, callback.target)});
                    return;
                } else {
                    manager.downloadDict(downloadData, null);
                }
            }
        }
        if (callback == null) {
            try {
                String cacheControl = response.headers().get("Cache-Control");
                if (!TextUtils.isEmpty(cacheControl)) {
                    // Only the first comma-separated directive is read, and its name is not
                    // checked: "max-age=600, public" yields "600", stored as 600000 ms under the
                    // request URL. A first directive without '=' is ignored, and a non-numeric
                    // value is swallowed by the catch.
                    String cache = cacheControl.split(",")[0];
                    if (!TextUtils.isEmpty(cache)) {
                        String[] cacheControlKeyValue = cache.split("=");
                        if (cacheControlKeyValue.length > 1) {
                            String maxAgeValue = cacheControlKeyValue[1].trim();
                            long maxAgeSeconds = Long.parseLong(maxAgeValue);

                            manager.maxAgeMillis.put(call.request().url().toString(), maxAgeSeconds * 1000);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
