/*
 * Reports whether the theme path and package name are both non-empty; below API 28 the file at
 * themePath must also exist on disk.
 */
package theme;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;

import app.common.FileUtils;

public final class ThemeFileCheck {
    public String packageName;
    public String themePath;

    public final boolean hasThemeFiles() {
        if (Build.VERSION.SDK_INT < 28) {
            return !TextUtils.isEmpty(this.themePath) && !TextUtils.isEmpty(this.packageName) && FileUtils.exists(new File(this.themePath));
        }
        if (!TextUtils.isEmpty(this.themePath) && !TextUtils.isEmpty(this.packageName)) {
            return true;
        }
        return false;
    }
}
