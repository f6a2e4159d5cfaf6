package app.storage;

import android.content.Context;

import support.FileStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/** The agent's cache directories per category and the count of records written there and not yet sent. */
public final class FileHelper {
    // category -> records saved since the last upload
    public static final HashMap<String, Integer> categoryValues = new HashMap<>();
    // category -> false while it waits for a network change before uploading again
    public static final HashMap<String, Boolean> categoryEnabled = new HashMap<>();

    private FileHelper() {
    }

    public static File getCategoryDir(Context context, String category) {
        File dir = new File(FileStore.getDataDir(context), category);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static int getCachedFileCount(Context context, String category) {
        File[] files = getCategoryDir(context, category).listFiles();
        return files == null ? 0 : files.length;
    }

    public static synchronized int getCategoryValue(String category) {
        Integer value = categoryValues.get(category);
        return value == null ? 0 : value;
    }

    public static synchronized void addCategoryValue(String category, int added) {
        categoryValues.put(category, getCategoryValue(category) + added);
    }

    public static synchronized void resetCategory(String category) {
        categoryValues.put(category, 0);
        categoryEnabled.put(category, true);
    }

    public static synchronized void setCategoryEnabled(String category, boolean enabled) {
        categoryEnabled.put(category, enabled);
    }

    public static byte[] readFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
