/*
 * Returns a "request-cache" folder under the first external cache directory, or under the internal
 * cache directory when none is available. It tries to create the folder if it is missing.
 */
package app.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.File;

public final class RequestCacheDirs {

    @NonNull
    public static File getRequestCacheDir(@NonNull Context context) {
        File baseDir;
        File[] dirs = ContextCompat.getExternalCacheDirs(context);
        if (dirs != null && dirs.length > 0 && dirs[0] != null) {
            baseDir = dirs[0];
            if (!baseDir.exists() || !baseDir.isDirectory()) {
                baseDir.mkdirs();
            }
        } else {
            baseDir = context.getCacheDir();
        }
        File requestCacheDir = new File(baseDir, "request-cache");
        // The result of mkdirs is not checked, so the returned File may point to a folder that
        // does not exist.
        if (!requestCacheDir.exists() || !requestCacheDir.isDirectory()) {
            requestCacheDir.mkdirs();
        }
        return requestCacheDir;
    }
}
