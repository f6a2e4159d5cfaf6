/*
 * Background task that loads the installed, custom and pack theme lists together and publishes
 * them into ThemeManager on the UI thread. The custom and pack lists load only while the loader's
 * installedLoaded and packLoaded flags are false. A successful publish sets the matching flag, so
 * later runs skip lists already in place, while a failed list leaves its flag unset. After
 * publishing, it notifies the loader's themeListener if it is still held and passes that listener
 * to dismissOthers.
 */
package theme3;

import android.os.AsyncTask;

import java.util.ArrayList;

import app.theme.ThemeResources;

public final class LoadAllTask extends AsyncTask<Void, Void, ThemeLoader.ThemeBundle> {
    public final ThemeLoader loader;

    public LoadAllTask(ThemeLoader loader) {
        this.loader = loader;
    }

    @Override
    public final ThemeLoader.ThemeBundle doInBackground(Void[] params) {
        ThemeLoader.ThemeList2 installedThemes = ThemeLoader.loadInstalledThemes(this.loader, this);
        // installedLoaded gates the custom list here and is set when custom themes are stored in
        // onPostExecute.
        ThemeLoader.ThemeList2 customThemes = !this.loader.installedLoaded ? ThemeLoader.loadCustomThemes(this.loader, this) : null;
        ThemeLoader.ThemeList2 packThemes = !this.loader.packLoaded ? ThemeLoader.loadPackThemes(this.loader, this) : null;
        return new ThemeLoader.ThemeBundle(installedThemes, customThemes, packThemes);
    }

    @Override
    public final void onPostExecute(ThemeLoader.ThemeBundle themeBundle) {
        ThemeLoader.ThemeBundle result = themeBundle;
        // Nothing is published or notified when the task was cancelled or produced no bundle. Each
        // list is applied only when present and not failed, and a custom or pack list replaces
        // ThemeManager's contents rather than adding to them.
        if (!this.isCancelled() && result != null) {
            ThemeLoader.ThemeList2 installedThemes = result.installedThemes;
            ThemeLoader.ThemeList2 customThemes = result.customThemes;
            ThemeLoader.ThemeList2 packThemes = result.packThemes;
            if (!(installedThemes == null || installedThemes.failed)) {
                installedThemes.items.size();
                ThemeManager.SingletonHolder.INSTANCE.setInstalledApkThemes(installedThemes.items);
            }

            if (!(customThemes == null || customThemes.failed)) {
                ThemeManager singletonHolder = ThemeManager.SingletonHolder.INSTANCE;
                ArrayList<ThemeResources> arrayList = customThemes.items;
                singletonHolder.customThemes.clear();
                singletonHolder.customThemes.addAll(arrayList);
                this.loader.installedLoaded = true;
            }

            if (!(packThemes == null || packThemes.failed)) {
                ThemeManager singletonHolder2 = ThemeManager.SingletonHolder.INSTANCE;
                ArrayList<theme.ThemeResourceProvider> arrayList2 = packThemes.items;
                singletonHolder2.packThemes.clear();
                singletonHolder2.packThemes.addAll(arrayList2);
                this.loader.packLoaded = true;
            }
            ThemeLoader.ThemeLoadListener themeLoadListener = null;
            if (!(this.loader.themeListener == null || this.loader.themeListener.get() == null)) {
                themeLoadListener = this.loader.themeListener.get();
                themeLoadListener.onThemesLoaded();
            }
            this.loader.dismissOthers(themeLoadListener);
        }
    }
}
