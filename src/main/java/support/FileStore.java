package support;

import android.content.Context;

import java.io.File;

/** Where the analytics agent keeps its files. */
public final class FileStore {
    private FileStore() {
    }

    public static File getDataDir(Context context) {
        File dir = new File(context.getFilesDir(), "agent");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
