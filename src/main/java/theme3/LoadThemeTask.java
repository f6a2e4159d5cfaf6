/*
 * Loads custom themes in the background. Unless cancelled, it replaces ThemeManager's customThemes
 * with a successful result on the UI thread; a null or failed result leaves the list as it was. It
 * then notifies its own listener when non-null and passes that listener to dismissOthers, leaving
 * the loader's installedLoaded flag unchanged.
 */
package theme3;

import android.os.AsyncTask;

import java.util.ArrayList;

import app.theme.ThemeResources;

public final class LoadThemeTask extends AsyncTask<Void, Void, ThemeLoader.ThemeList2> {
    public final ThemeLoader loader;
    public final ThemeLoader.ThemeLoadListener listener;

    public LoadThemeTask(ThemeLoader loader) {
        this.loader = loader;
        this.listener = null;
    }

    @Override
    public final ThemeLoader.ThemeList2 doInBackground(Void[] params) {
        return ThemeLoader.loadCustomThemes(this.loader, this);
    }

    @Override
    public final void onPostExecute(ThemeLoader.ThemeList2 theme) {
        ThemeLoader.ThemeList2 result = theme;
        if (!this.isCancelled()) {
            if (!(result == null || result.failed)) {
                ThemeManager singletonHolder = ThemeManager.SingletonHolder.INSTANCE;
                ArrayList<ThemeResources> arrayList = result.items;
                singletonHolder.customThemes.clear();
                singletonHolder.customThemes.addAll(arrayList);
            }
            if (this.listener != null) {
                this.listener.onThemesLoaded();
            }
            this.loader.dismissOthers(this.listener);
        }
    }
}
