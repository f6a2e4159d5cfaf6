package app.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * One download of the queue: fetches its url into the LoadInfo's temp file (resuming a partial one), then
 * FileRenameTask moves it to the save path. Its listeners hear of it on the main thread.
 */
public final class DownloadTask {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_ERROR = 4;
    // the errorCode of onError: the connection failed or answered with an error; the file could not be written
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_FILE = 2;

    public final LoadInfo loadInfo;
    public final ArrayList<DownloadListener> listeners = new ArrayList<>();
    public int priority;
    public volatile boolean running;
    public volatile boolean stopRequested;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadTask(String url, String savePath) {
        this.loadInfo = new LoadInfo(url, savePath);
    }

    public final void addListener(DownloadListener listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /** Adds the listener of the one who asked for the download; the queue's own listener stays. */
    public final void setListener(DownloadListener listener) {
        addListener(listener);
    }

    /** The file is in place: the download is done and its record goes. */
    public final void markFinished() {
        this.running = false;
        this.loadInfo.status = STATUS_FINISHED;
        LoadInfoDao.INSTANCE.deleteLoadInfo(this.loadInfo);
    }

    /** Stops a running download after the current chunk; its listeners hear onStopped. */
    public final void stop() {
        this.stopRequested = true;
    }

    public final void start() {
        if (this.running) {
            return;
        }
        this.running = true;
        this.stopRequested = false;
        this.loadInfo.status = STATUS_DOWNLOADING;
        new Thread(this::download, "DownloadTask").start();
    }

    public final void download() {
        HttpURLConnection connection = null;
        File temp = new File(this.loadInfo.tempPath);
        try {
            File parent = temp.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long done = temp.exists() ? temp.length() : 0L;
            connection = (HttpURLConnection) new URL(this.loadInfo.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail(ERROR_NETWORK);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0L;
            }
            long length = connection.getContentLengthLong();
            this.loadInfo.fileSize = length < 0 ? -1 : (int) (length + done);
            this.loadInfo.completeSize = (int) done;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (this.stopRequested) {
                        this.running = false;
                        this.loadInfo.status = STATUS_STOPPED;
                        post(() -> {
                            for (DownloadListener listener : new ArrayList<>(this.listeners)) {
                                listener.onStopped(this, this.loadInfo);
                            }
                        });
                        return;
                    }
                    out.write(buffer, 0, read);
                    this.loadInfo.completeSize += read;
                }
            }
            post(() -> new FileRenameTask(this, this.listeners.isEmpty() ? null : this.listeners.get(0))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        } catch (IOException e) {
            fail(temp.exists() && !temp.canWrite() ? ERROR_FILE : ERROR_NETWORK);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public final void fail(int errorCode) {
        this.running = false;
        this.loadInfo.status = STATUS_ERROR;
        post(() -> {
            for (DownloadListener listener : new ArrayList<>(this.listeners)) {
                listener.onError(this, this.loadInfo, errorCode);
            }
        });
    }

    public final void post(Runnable runnable) {
        this.mainHandler.post(runnable);
    }
}
