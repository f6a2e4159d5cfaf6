package app.config;

import android.content.Context;

import app.storage.FileHelper;
import app.upload.DataReporter;

import java.io.File;

/** Sends the cache files of a category; each one sent is deleted. */
public final class CacheFiles {
    private CacheFiles() {
    }

    public static synchronized void uploadCachedFiles(Context context, String category) {
        File[] files = FileHelper.getCategoryDir(context, category).listFiles();
        if (files == null) {
            return;
        }
        boolean allSent = true;
        for (File file : files) {
            byte[] data = FileHelper.readFile(file);
            if (data == null || data.length == 0 || DataReporter.post(category, data)) {
                file.delete();
            } else {
                allSent = false;
            }
        }
        if (allSent) {
            FileHelper.resetCategory(category);
            context.getSharedPreferences("agent_upload", Context.MODE_PRIVATE).edit()
                    .putLong("last_send_" + category, System.currentTimeMillis()).apply();
        }
    }
}
