/*
 * Helpers for theme files: one maps an image path to a file of the same name in the app's
 * image-files directory, and the other decides whether a package may supply themes.
 */
package theme3;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Set;

import config.ThemeConfig;
import appcontext.AppContextHolder;
import app.common.FileUtils;
import util.PackageChecker;

public final class ThemeFileUtils {

    public static Set<String> knownPackages;
    public static Set<String> whitelistPackages;

    public static File imageFileFor(Context context, String image) {
        File file = new File(image);
        file = new File(FileUtils.getSubDir(context, "image-files"), file.getName());
        return file;
    }

    /**
     * Returns true when the name starts with the first configured prefix or the package is
     * installed; an empty name or any exception gives false.
     */
    public static boolean isAllowedPackage(String packageName) {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                String[] prefixes = ThemeConfig.PACKAGE_PREFIXES;
                for (int i = 0; i < 1; i++) {
                    if (packageName.startsWith(prefixes[i]) ||
                            PackageChecker.isInstalled(AppContextHolder.getInstance().getContext(), packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
