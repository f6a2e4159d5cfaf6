/*
 * Tracks custom button downloads and reports each outcome to the StatusListener stored under the
 * item's string id. A finished download queues an UnzipTask on the shared AsyncTaskExecutor pool.
 * Once extraction succeeds, the ButtonCallback parses the item's ButtonInfo from its folder and
 * posts a DownloadSuccessTask to the main handler. A failed download is logged and posts a
 * DownloadFailTask instead. pendingCallbacks is shared with worker threads, and here it is only
 * read and removed inside a lock on the map.
 */
package theme.button;

import android.util.Log;

import app.common.AsyncTaskExecutor;
import app.theme.custom.ButtonItemViewHolder;

import com.bralerix.tortaren.model.ButtonInfo;
import com.bralerix.tortaren.model.ButtonItem;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;

import text.TextBuilder;
import app.download.DownloadListener;
import app.download.DownloadTask;
import app.download.LoadInfo;
import appcontext.AppContextHolder;

public final class ButtonManager implements DownloadListener {
    public static final ButtonManager INSTANCE = new ButtonManager();
    /**
     * HashMap is not thread-safe; remove returns the listener and drops it in one step, so each
     * registration is notified once.
     */
    public HashMap<String, ButtonItemViewHolder.StatusListener> pendingCallbacks = new HashMap<>();
    public ThreadPoolExecutor executor = AsyncTaskExecutor.executor;

    public static synchronized ButtonManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onQueued(LoadInfo info) {
        //do nothing
    }

    @Override
    public void onCreated(LoadInfo info) {

    }

    @Override
    public void onResumed(LoadInfo info) {

    }

    @Override
    public void onFinished(DownloadTask task, LoadInfo info) {
        ButtonItem buttonItem = (ButtonItem) task.loadInfo.task;
        ButtonCallback callback = new ButtonCallback() {
            @Override
            public void onUnzipped(ButtonItem item) {
                // ButtonInfo is read from the extracted folder, e.g. <buttonDir>/abc for id "abc";
                // a JSONException leaves buttonInfo null, but the listener still receives the
                // success status.
                try {
                    item.setButtonInfo(new ButtonInfo(new File(getButtonDir(), item.getId())));
                } catch (JSONException e) {
                    item.setButtonInfo(null);
                }
                synchronized (pendingCallbacks) {
                    ButtonItemViewHolder.StatusListener callback = pendingCallbacks.remove(item.getId());
                    if (callback == null) {
                        return;
                    }
                    AppContextHolder.getInstance().getMainHandler().post(new DownloadSuccessTask(callback, item));
                }
            }
        };
        if (buttonItem != null) {
            // If extraction throws, UnzipTask only logs, so the listener for this id is not called
            // and stays in the map.
            executor.execute(new UnzipTask(this, buttonItem, callback));
        }
    }

    @Override
    public void onError(DownloadTask task, LoadInfo info, int apiStatus) {
        ButtonItem buttonItem = (ButtonItem) task.loadInfo.task;
        Log.e("ButtonManager", TextBuilder.start("Download fail, id = ").append(buttonItem.getId()).toString());
        synchronized (pendingCallbacks) {
            ButtonItemViewHolder.StatusListener callback = pendingCallbacks.remove(buttonItem.getId());
            if (callback == null) {
                return;
            }

            AppContextHolder.getInstance().getMainHandler().post(new DownloadFailTask(callback, buttonItem));
        }
    }

    @Override
    public void onPaused(DownloadTask task, LoadInfo loadInfo) {

    }

    @Override
    public void onStopped(DownloadTask task, LoadInfo info) {

    }

    public interface ButtonCallback {
        void onUnzipped(ButtonItem item);
    }

    /**
     * Creates the folder under the app's files directory on first use and returns its absolute
     * path; UnzipTask expects the downloaded zip to sit directly inside it.
     */
    public String getButtonDir() {
        File file = new File(AppContextHolder.getInstance().getContext().getFilesDir(), "custom_theme_button_style");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
