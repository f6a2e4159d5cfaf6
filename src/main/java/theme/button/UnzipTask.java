/*
 * Extracts a downloaded button zip on a worker thread, replacing the item's folder, and then hands
 * the item to the ButtonCallback. For id "abc", the archive <buttonDir>/abc.zip is unpacked into
 * <buttonDir>/abc and deleted afterwards. Any exception is logged and ends the task without
 * calling the callback.
 */
package theme.button;

import android.util.Log;

import app.common.ZipUtils;

import com.bralerix.tortaren.model.ButtonItem;

import java.io.File;

import app.common.FileUtils;

public final class UnzipTask implements Runnable {
    public final ButtonManager buttonManager;
    public final ButtonItem item;
    public final ButtonManager.ButtonCallback callback;

    public UnzipTask(ButtonManager buttonManager, ButtonItem item, ButtonManager.ButtonCallback callback) {
        this.buttonManager = buttonManager;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            File outFile = new File(buttonManager.getButtonDir(), item.getId() + ".zip");
            File parent = outFile.getParentFile();
            File dest = new File(parent, item.getId());
            // Clears a previous extraction first so stale files from an earlier download do not
            // mix with the new ones.
            if (dest.exists()) {
                FileUtils.deleteRecursively(dest);
            }
            dest.mkdir();
            ZipUtils.unzip(outFile, dest.getAbsolutePath());
            if (outFile.exists()) {
                FileUtils.deleteRecursively(outFile);
            }
            // Called on this worker thread; ButtonManager's callback moves the listener call to
            // the main thread.
            callback.onUnzipped(item);
        } catch (Exception e) {
            Log.e("ButtonManager", "unzip fail");
        }
    }
}
