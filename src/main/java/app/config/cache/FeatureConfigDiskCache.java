/*
 * Keeps one string on disk in a file named .feature_config_disk_cache under the given directory,
 * with the write time in milliseconds on the first line and the content on the lines after it.
 * writeContent replaces the whole file while holding the lock, and readContent returns everything
 * after the first line. readLastModifiedTime parses the first line and caches it in
 * lastModifiedTime; a write resets that cache so the next read parses the file again. close drops
 * the file reference, after which readContent returns null.
 */
package app.config.cache;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class FeatureConfigDiskCache implements Closeable {

    public final Object lock = new Object();

    public File file;
    /**
     * -1 means not read yet; any other value is the cached first-line timestamp, or 0 when that
     * line was empty.
     */
    public long lastModifiedTime = -1;

    public FeatureConfigDiskCache(File path) {
        this.file = new File(path, ".feature_config_disk_cache");
    }

    @Override
    public void close() throws IOException {
        this.file = null;
    }

    /**
     * Deletes any existing file, makes the parent directories if needed, then creates a fresh
     * empty file; returns false only when createNewFile fails or throws.
     */
    public boolean createFileIfAbsent() {
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.isFile() && file.exists()) {
            return true;
        }
        try {
            return file.createNewFile();
        } catch (IOException ignored) {
        }
        return false;
    }

    public long readLastModifiedTime() {
        // A missing file gives 0 and leaves the cache alone; a parse failure is logged and also
        // gives 0 but leaves the cache at -1, so the next call parses again.
        if (file.exists() && file.isFile()) {
            if (lastModifiedTime != -1) {
                return lastModifiedTime;
            }
        } else {
            return 0;
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String lastModified = br.readLine();
            if (TextUtils.isEmpty(lastModified)) {
                lastModifiedTime = 0;
                return 0L;
            }
            lastModifiedTime = Long.parseLong(lastModified);

            return lastModifiedTime;
        } catch (Exception e) {
            if (Log.isLoggable("FC.Cache", Log.ERROR)) {
                Log.e("FC.Cache", "Get lastModifiedTime failed!", e);
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
        }

        return 0L;
    }

    public String readContent() {
        if (file == null || !file.exists() || (!file.isFile())) {
            return null;
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            // the first line holds the write timestamp
            br.readLine();
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined again with \n, so a file "42\na\nb\n" yields "a\nb": the
                // line-ending style and a trailing newline are lost, and a file holding only the
                // timestamp line gives an empty string.
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(line);
            }

            return builder.toString();
        } catch (Exception e) {
            if (Log.isLoggable("FC.Cache", Log.ERROR)) {
                Log.e("FC.Cache", "Read failed!", e);
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
        }

        return null;
    }

    /**
     * Write content to disk, preceded by a line with the current time.
     * @param content the string to be written to disk.
     */
    public boolean writeContent(String content) {
        long getTime = System.currentTimeMillis();
        FileOutputStream fos = null;
        BufferedWriter bw = null;
        boolean success = false;

        synchronized (lock) {
            createFileIfAbsent();

            try {
                // false opens the file in overwrite mode, so the old timestamp and content are
                // replaced rather than appended to.
                fos = new FileOutputStream(file, false);
                bw = new BufferedWriter(new OutputStreamWriter(fos));
                bw.write(String.valueOf(getTime));
                // Clears the cached timestamp so that readLastModifiedTime reads the value just
                // written, not the earlier one.
                lastModifiedTime = -1;
                bw.newLine();
                bw.write(content);
                bw.flush();
                success = true;
            } catch (Exception e) {
                if (Log.isLoggable("FC.Cache", Log.ERROR)) {
                    Log.e("FC.Cache", "write failed!", e);
                }
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (Exception ignored) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        return success;
    }
}
