package app.config;

import android.content.Context;
import android.util.Log;

import app.storage.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Appends one packed record to a cache file of a category (filesDir/agent/<category>/<name>). */
public final class CacheFileWriter implements Runnable {
    public final Context context;
    public final String fileName;
    public final String category;
    public final byte[] data;

    public CacheFileWriter(Context context, String fileName, String category, byte[] data) {
        this.context = context;
        this.fileName = fileName;
        this.category = category;
        this.data = data;
    }

    @Override
    public void run() {
        File file = new File(FileHelper.getCategoryDir(context, category), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            out.write(data);
            FileHelper.addCategoryValue(category, 1);
        } catch (IOException e) {
            Log.e("CacheFileWriter", "write " + file + " failed", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
