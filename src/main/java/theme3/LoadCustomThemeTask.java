/*
 * Loads the installed APK theme list in the background. Unless cancelled, it hands a successful
 * result to ThemeManager.setInstalledApkThemes on the UI thread. The loader's packListener is
 * notified even when the list is null or failed, then passed to dismissOthers (null if that
 * listener is gone).
 */
package theme3;

import android.os.AsyncTask;

public final class LoadCustomThemeTask extends AsyncTask<Void, Void, ThemeLoader.ThemeList2> {
    public final ThemeLoader loader;

    public LoadCustomThemeTask(ThemeLoader loader) {
        this.loader = loader;
    }

    @Override
    public final ThemeLoader.ThemeList2 doInBackground(Void[] params) {
        return ThemeLoader.loadInstalledThemes(this.loader, this);
    }

    @Override
    public final void onPostExecute(ThemeLoader.ThemeList2 theme) {
        ThemeLoader.ThemeList2 result = theme;
        if (!this.isCancelled()) {
            if (!(result == null || result.failed)) {
                result.items.size();
                ThemeManager.SingletonHolder.INSTANCE.setInstalledApkThemes(result.items);
            }
            ThemeLoader.ThemeLoadListener themeLoadListener = null;
            if (!(this.loader.packListener == null || this.loader.packListener.get() == null)) {
                themeLoadListener = this.loader.packListener.get();
                themeLoadListener.onThemesLoaded();
            }
            this.loader.dismissOthers(themeLoadListener);
        }
    }
}
