/*
 * Copies one file to another on a background thread and reports the outcome on the main thread.
 * The callback is held weakly, so if it has been collected by the time the copy finishes, nothing
 * is reported.
 */
package app.tortaren.task;

import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;

import app.common.FileUtils;

public final class FileCopyTask extends AsyncTask<Void, Void, Boolean> {
    public File source;
    public File target;
    public WeakReference<CopyCallback> callbackRef;

    public FileCopyTask(File source, File target, CopyCallback callback) {
        this.source = source;
        this.target = target;
        this.callbackRef = new WeakReference(callback);
    }

    protected Boolean doInBackground(Void... voids) {
        return FileUtils.copyFile(source, target);
    }

    protected void onPostExecute(Boolean b) {
        super.onPostExecute(b);
        if (callbackRef != null) {
            CopyCallback callback = (CopyCallback)callbackRef.get();
            if (callback != null) {
                // true from FileUtils.copyFile leads to onCopied with the target file; false leads
                // to onCopyFailed.
                if (b) {
                    callback.onCopied(target);
                } else {
                    callback.onCopyFailed();
                }

            }
        }
    }

    public interface CopyCallback {
        void onCopied(File file);
        void onCopyFailed();
    }
}
