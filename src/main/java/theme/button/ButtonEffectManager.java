/*
 * Tracks button-effect downloads and turns each finished, failed or paused download into one
 * notification for the listener stored under the item's int id. A finished download is handed to a
 * one-thread daemon executor as a PushTaskRunnable. Its EffectCallback fills in the item's effect
 * paths from its folder and then posts the waiting ProgressCallback to the main handler. Failures
 * and pauses skip the executor and post a CallbackTask directly. The pendingCallbacks array is
 * shared between download callbacks and the worker thread, so each read-and-remove happens inside
 * a lock on it.
 */
package theme.button;

import android.util.SparseArray;

import androidx.camera.core.impl.w_2;
import androidx.window.embedding.f;

import app.download.DownloadListener;
import app.download.DownloadTask;
import app.download.LoadInfo;
import app.download.progress.ProgressCallback;

import com.bralerix.tortaren.model.ButtonEffectItem;

import java.io.File;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import appcontext.AppContextHolder;
import callbacks.CallbackTask;
import push.PushTaskRunnable;
import app.common.FileUtils;
import threading.NamedThreadFactory;

public final class ButtonEffectManager implements DownloadListener {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * manager.
     */
    public static volatile ButtonEffectManager instance;
    /**
     * Listeners waiting on a download, keyed by the item's int id; SparseArray is not thread-safe,
     * so every access here holds a lock on this object.
     */
    public final SparseArray<ProgressCallback> pendingCallbacks;
    public ButtonEffectItem defaultItem;
    public ScheduledThreadPoolExecutor executor;

    @Override
    public void onQueued(LoadInfo info) {

    }

    @Override
    public void onCreated(LoadInfo info) {

    }

    @Override
    public void onResumed(LoadInfo info) {

    }

    @Override
    public void onFinished(DownloadTask task, LoadInfo info) {
        ButtonEffectItem buttonEffect = (ButtonEffectItem) task.loadInfo.task;
        EffectCallback effectCallback = new EffectCallback() {
            @Override
            public void onItemReady(ButtonEffectItem item) {
                // Runs on the unzip thread: the item id, e.g. 12, becomes the folder name "12"
                // passed to getEffectFile.
                item.setEffectPathListByFile(getEffectFile(String.valueOf(item.getId())));
                synchronized (pendingCallbacks) {
                    // Get and remove happen under one lock, so a concurrent error or pause for the
                    // same id cannot post the same listener a second time.
                    ProgressCallback callback = pendingCallbacks.get(item.getId());
                    pendingCallbacks.remove(item.getId());
                    if (callback == null) {
                        return;
                    }
                    // The listener is called on the main thread, not on the unzip thread.
                    AppContextHolder.getInstance().getMainHandler().post(new f(callback, item, 6));
                }
            }
        };
        // With no item attached nothing is queued, and the listener waiting for it is neither
        // called nor removed.
        if (buttonEffect != null) {
            executor.execute(new PushTaskRunnable(this, buttonEffect, effectCallback, 1));
        }
    }

    @Override
    public void onError(DownloadTask task, LoadInfo info, int apiStatus) {
        ButtonEffectItem buttonEffect = (ButtonEffectItem) task.loadInfo.task;
        synchronized (pendingCallbacks) {
            ProgressCallback callback = pendingCallbacks.get(buttonEffect.getId());
            pendingCallbacks.remove(buttonEffect.getId());
            if (callback == null) {
                return;
            }
            // Unlike onFinished, no extraction happens; the listener is told at once and dropped
            // from the array.
            AppContextHolder.getInstance().getMainHandler().post(new CallbackTask(callback, buttonEffect, 5));
        }
    }

    @Override
    public void onPaused(DownloadTask task, LoadInfo loadInfo) {
        ButtonEffectItem buttonEffect = (ButtonEffectItem) task.loadInfo.task;
        synchronized (pendingCallbacks) {
            ProgressCallback callback = pendingCallbacks.get(buttonEffect.getId());
            pendingCallbacks.remove(buttonEffect.getId());
            if (callback == null) {
                return;
            }
            AppContextHolder.getInstance().getMainHandler().post(new CallbackTask(callback, buttonEffect, 5));
        }
    }

    @Override
    public void onStopped(DownloadTask task, LoadInfo info) {

    }

    public interface EffectCallback {
        void onItemReady(ButtonEffectItem item);
    }

    public ButtonEffectManager() {
        NamedThreadFactory.Builder builder = new NamedThreadFactory.Builder();
        builder.name = "button-effect-unzip";
        builder.daemon = Boolean.TRUE;
        NamedThreadFactory threadFactory = new NamedThreadFactory(builder);
        // the builder is cleared once the factory has been created
        builder.name = null;
        builder.daemon = null;
        // A single core thread means extractions run one after another in submission order.
        executor = new ScheduledThreadPoolExecutor(1, threadFactory);
        pendingCallbacks = new SparseArray<>();
        // Placeholder item with id 0 and type 0, built once per manager.
        defaultItem = new ButtonEffectItem();
        defaultItem.setId(0);
        defaultItem.setType(0);
    }

    public static ButtonEffectManager getInstance() {
        if (instance == null) {
            synchronized (ButtonEffectManager.class) {
                if (instance == null) {
                    instance = new ButtonEffectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the path for id; for example "12" resolves to a child named 12 inside the
     * custom_theme_button_effect_style folder returned by FileUtils.getSubDir.
     */
    public File getEffectFile(String id) {
        File parent = FileUtils.getSubDir(AppContextHolder.getInstance()
                .getContext(), "custom_theme_button_effect_style");
        return new File(parent, id);
    }
}
