/*
 * Sets a bitmap as the device wallpaper and reports success as a boolean.
 */
package app.wallpaper2;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.WorkerThread;

public final class WallpaperUtils {
    @WorkerThread
    public static final boolean setWallpaper(Context context, Bitmap bitmap, Integer which) {
        boolean flag = true;
        try {
            android.app.WallpaperManager wallpaperManager = android.app.WallpaperManager.getInstance(context.getApplicationContext());
            // On API 24 and above, which selects only the home screen (FLAG_SYSTEM) or only the
            // lock screen (FLAG_LOCK). A null which, an older API or any other value falls through
            // to the plain setBitmap call.
            if (android.os.Build.VERSION.SDK_INT >= 24 && which != null) {
                int target = which;
                if (target == WallpaperManager.FLAG_SYSTEM) {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    return flag;
                } else if (target == WallpaperManager.FLAG_LOCK) {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    return flag;
                }
            }
            wallpaperManager.setBitmap(bitmap);
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
}
