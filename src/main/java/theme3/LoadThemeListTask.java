/*
 * Loads pack themes in the background. Unless cancelled, it replaces ThemeManager's packThemes
 * with a successful result on the UI thread; unlike LoadAllTask, it does not set the loader's
 * packLoaded flag. The loader's customListener, if still referenced, is notified whether or not
 * loading succeeded, then passed to dismissOthers, null when absent.
 */
package theme3;

import android.os.AsyncTask;

import java.util.ArrayList;

public final class LoadThemeListTask extends AsyncTask<Void, Void, ThemeLoader.ThemeList2> {
    public final ThemeLoader loader;

    public LoadThemeListTask(ThemeLoader loader) {
        this.loader = loader;
    }

    @Override
    public final ThemeLoader.ThemeList2 doInBackground(Void[] params) {
        return ThemeLoader.loadPackThemes(this.loader, this);
    }

    @Override
    public final void onPostExecute(ThemeLoader.ThemeList2 theme) {
        ThemeLoader.ThemeList2 result = theme;
        if (!this.isCancelled()) {
            if (!(result == null || result.failed)) {
                ThemeManager singletonHolder = ThemeManager.SingletonHolder.INSTANCE;
                ArrayList<theme.ThemeResourceProvider> arrayList = result.items;
                singletonHolder.packThemes.clear();
                singletonHolder.packThemes.addAll(arrayList);
            }
            ThemeLoader.ThemeLoadListener themeLoadListener = null;
            if (!(this.loader.customListener == null || this.loader.customListener.get() == null)) {
                themeLoadListener = this.loader.customListener.get();
                themeLoadListener.onThemesLoaded();
            }

            this.loader.dismissOthers(themeLoadListener);
        }
    }
}
