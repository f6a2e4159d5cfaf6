/*
 * Default download listener for a dictionary archive. It times the download from resume to finish,
 * starts DictUnzipTask when the file is complete, and on error counts the failure in
 * ObvoBexManager and logs a readable reason. downloadDict attaches it only when the caller
 * supplies no listeners.
 */
package app.obvobex;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.bralerix.event.app.EventLogger;
import com.bralerix.model.app.ObvoBexData;

import appcontext.AppContextHolder;
import download.DownloadListenerAdapter;
import app.download.DownloadTask;
import app.download.LoadInfo;

public class ObvoBexCallback extends DownloadListenerAdapter {
    public final ObvoBexData downloadData;

    public long startTime;

    public ObvoBexCallback(ObvoBexData data) {
        this.downloadData = data;
    }

    @Override
    public void onCreated(LoadInfo task) {
    }

    @Override
    public final void onResumed(LoadInfo task) {
        // startTime is set only here, so session_time is measured from the latest resume. If
        // onFinished runs without a prior resume, startTime is 0 and the value equals time since
        // boot.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onFinished(DownloadTask task, LoadInfo loadTask) {
        DictUnzipTask unzipTask = new DictUnzipTask(loadTask, downloadData);

        // Extraction runs on the shared thread pool, so several finished downloads can unpack in
        // parallel, and the event below is logged before any extraction result is known.
        unzipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("dict", downloadData.dictInfo.locale);
        // record download session time
        long sessionTime = (SystemClock.elapsedRealtime() - startTime);
        params.put("session_time", String.valueOf(sessionTime));

        params.put("size", String.valueOf(downloadData.dictInfo.size));
        AppContextHolder.getInstance().getContext();
        EventLogger.logEvent("lang_dict_setting", "download_ok", "item", params);
    }

    @Override
    public void onError(DownloadTask task, LoadInfo loadTask, int errorCode) {
        ObvoBexManager manager = ObvoBexManager.instance;
        // This count feeds downloadDict's cap, together with the unzip failures that DictUnzipTask
        // adds.
        manager.downloadErrorCount++;

        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("dict", downloadData.dictInfo.locale);

        params.put("error_code", String.valueOf(errorCode));

        String errorMsg;
        // Codes outside 1 to 5 fall to the default message; error_code above keeps the raw value
        // either way.
        switch (errorCode) {
            case 1:
                errorMsg = "connect out time";
                break;

            case 2:
                errorMsg = "connect failed";
                break;

            case 3:
                errorMsg = "cannot get file length";
                break;

            case 4:
                errorMsg = "processing failed";
                break;

            case 5:
                errorMsg = "end task exception";
                break;

            default:
                errorMsg = "Unknow";
                break;
        }
        params.put("error_msg", errorMsg);

        AppContextHolder.getInstance().getContext();
        EventLogger.logEvent("lang_dict_setting", "download_error", "item", params);
    }
}
