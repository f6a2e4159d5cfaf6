/*
 * Finishes a download in the background by moving its temp file to the save path. On the main
 * thread it then reports the result. On success, every listener of the task gets onFinished. On
 * failure, the task is marked not running and only the listener passed to the constructor gets
 * onError with code 5.
 */
package app.download;

import android.os.AsyncTask;

import java.io.File;

public final class FileRenameTask extends AsyncTask {
    public final DownloadTask task;
    public final DownloadListener listener;

    public FileRenameTask(DownloadTask downloadTask, DownloadListener downloadListener) {
        this.task = downloadTask;
        this.listener = downloadListener;
    }

    // Moves the finished temp file to the save path, keeping an existing target
    @Override
    public final Object doInBackground(Object[] objArr) {
        Boolean bool;
        try {
            File file = new File(this.task.loadInfo.tempPath);
            File file2 = new File(this.task.loadInfo.savePath);
            boolean z = false;
            // If the target already exists, it is kept, the leftover temp file is deleted, and the
            // step counts as a success.
            if (file2.exists()) {
                if (file.exists()) {
                    file.delete();
                }
                z = true;
            } else {
                // A failed rename, such as a missing temp file or a move across file systems,
                // gives false and leads to onError.
                z = file.renameTo(file2);
            }
            if (z) {
                this.task.markFinished();
            }
            bool = Boolean.valueOf(z);
        } catch (Throwable th) {
            bool = Boolean.FALSE;
        }
        return bool;
    }

    @Override
    public final void onPostExecute(Object result) {
        Boolean bool = (Boolean) result;
        int i = 0;
        if (bool.booleanValue()) {
            // The loop includes the manager's own listener, which removes the task and starts the
            // next waiting one.
            while (i < this.task.listeners.size()) {
                DownloadListener downloadListener = (DownloadListener) this.task.listeners.get(i);
                DownloadTask downloadTask = this.task;
                downloadListener.onFinished(downloadTask, downloadTask.loadInfo);
                i++;
            }
            return;
        }
        DownloadTask downloadTask2 = this.task;
        downloadTask2.running = false;
        this.listener.onError(downloadTask2, downloadTask2.loadInfo, 5);
    }
}
