/*
 * Loads three kinds of themes on background tasks: themes from installed packages, custom themes
 * stored as a JSON file, and pack themes listed in another JSON file. Each static loader builds a
 * ThemeList2 and checks the calling AsyncTask for cancellation between items. It returns null when
 * the task is null or cancelled, so a cancelled task never delivers a partial list. Parse errors
 * mark the list as failed but keep the items read so far. The two start methods launch a new task
 * only when the previous one of that kind is not pending or running.
 */
package theme3;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.core.util.Pair;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.model.CustomTheme2;
import appcontext.AppContextHolder;
import app.theme.ThemeResources;
import theme.ThemeFileCheck;
import theme.ThemeResourceProvider;
import prewarm.PrewarmTask;
import keyboard.theme.ThemeSkin;
import app.keyboard.extras.InstalledPackageTracker;
import app.common.FileUtils;
import util.Prefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ThemeLoader {

    public LoadThemeTask installedLoadTask;
    public LoadThemeListTask packLoadTask;
    public LoadCustomThemeTask themeCache;
    public LoadAllTask scanTask;

    public boolean installedLoaded;
    public boolean packLoaded;

    public ArrayList<Dismissable> dismissables = new ArrayList<>();

    /**
     * These are held weakly so the loader does not keep a listener reachable; get() may return
     * null after the listener is collected.
     */
    public WeakReference<ThemeLoadListener> themeListener = null;
    public WeakReference<ThemeLoadListener> packListener = null;
    public WeakReference<ThemeLoadListener> customListener = null;

    /**
     * Returns the sorted themes of each allowed installed package. It returns null if no package
     * list was obtained, the task is null or cancelled, or an unexpected error occurs. A package
     * whose context or themes cannot be loaded is skipped silently.
     */
    public static ThemeList2 loadInstalledThemes(ThemeLoader loader, AsyncTask task) {
        Objects.requireNonNull(loader);
        // Status 1 is moved to 2 before the prewarm work is submitted, so this method submits it
        // only while the status is 1.
        if (InstalledPackageTracker.getInstance().status == 1 && InstalledPackageTracker.getInstance().status == 1) {
            InstalledPackageTracker.getInstance().status = 2;
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.BigIO(), new PrewarmTask());
        }
        ThemeList2 result;
        try {
            ArrayList<String> packages = null;
            // wait for the installed package scan, at most ten times 100 ms
            for (int attempt = 0; attempt < 10; attempt++) {
                packages = InstalledPackageTracker.getInstance().getPackageList();
                if (task == null || task.isCancelled()) {
                    return null;
                }
                // Only a non-empty list with tracker status 3 ends the wait early; after ten tries
                // the last list is used, even if it is empty.
                if (packages != null && !packages.isEmpty() && InstalledPackageTracker.getInstance().status == 3) {
                    break;
                }
                try {
                    Thread.sleep(100L);
                } catch (Exception ignored) {
                }
            }
            if (packages != null) {
                result = new ThemeList2<>();
                try {
                    result.items = new ArrayList<>();
                    for (String packageName : packages) {
                        if (task == null || task.isCancelled()) {
                            return null;
                        }
                        // A package must pass isAllowedPackage and must not start with the one
                        // excluded prefix.
                        if (packageName != null && ThemeFileUtils.isAllowedPackage(packageName)
                                && !packageName.startsWith("com.ikeyboard.theme.petal")) {
                            try {
                                Context context = AppContextHolder.getInstance().getContext()
                                        .createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                                if (context != null) {
                                    Pair pair = ThemeManager.SingletonHolder.INSTANCE.loadInstalledApkThemes(context);
                                    if (pair != null) {
                                        Object first = pair.first;
                                        if (first != null) {
                                            result.items.addAll((Collection) first);
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Sorting relies on the items' natural ordering; a failure here sets failed
                    // but keeps the collected items.
                    Collections.sort(result.items);
                } catch (Exception e) {
                    result.failed = true;
                }
            } else {
                result = null;
            }
        } catch (Exception e) {
            result = null;
        }
        if (task != null && !task.isCancelled()) {
            return result;
        }
        return null;
    }

    /**
     * Parses the stored custom theme JSON array into theme resources. Missing or empty JSON yields
     * null, and entries that are not objects are skipped.
     */
    public static ThemeList2 loadCustomThemes(ThemeLoader loader, AsyncTask task) {
        Objects.requireNonNull(loader);
        String json = (String) FileUtils.read(AppContextHolder.getInstance().getContext(), "custom_theme_json_new", String.class);
        ThemeList2 result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = new ThemeList2<>();
                result.items = new ArrayList<>();
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    if (task == null || task.isCancelled()) {
                        return null;
                    }
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        CustomTheme2 theme = CustomTheme2.fromJSON(object);
                        ThemeResources item = ThemeManager.SingletonHolder.INSTANCE.createCustomTheme(theme);
                        if (theme != null) {
                            result.items.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                // A bad entry stops the rest of the array; items added before it stay in the list,
                // which is flagged failed.
                e.printStackTrace();
                if (result != null) {
                    result.failed = true;
                }
            }
        }
        if (task != null && !task.isCancelled()) {
            // When nothing loaded, including a null result, the saved selected custom theme file
            // that ThemeSaver writes is deleted.
            if (result != null && result.items != null && !result.items.isEmpty()) {
                Collections.sort(result.items);
            } else {
                FileUtils.delete(AppContextHolder.getInstance().getContext(), "sSelectedCustomThemeNewFile");
            }
            return result;
        }
        return null;
    }

    /**
     * Rebuilds pack themes from the stored list, whose entries give a pack_path and a
     * package_name. An entry is kept only when its theme files are present and ThemeManager
     * returns a provider for it.
     */
    public static ThemeList2 loadPackThemes(ThemeLoader loader, AsyncTask task) {
        Objects.requireNonNull(loader);
        String json = (String) FileUtils.read(AppContextHolder.getInstance().getContext(), "pack_theme_list_json", String.class);
        ThemeList2 result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = new ThemeList2<>();
                result.items = new ArrayList<>();
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    if (task == null || task.isCancelled()) {
                        return null;
                    }
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        ThemeFileCheck info;
                        try {
                            info = new ThemeFileCheck();
                            info.themePath = object.optString("pack_path");
                            info.packageName = object.optString("package_name");
                        } catch (Exception e) {
                            info = null;
                        }
                        if (info != null && info.hasThemeFiles()) {
                            ThemeResourceProvider item = ThemeManager.SingletonHolder.INSTANCE.addPackTheme(info.themePath, info.packageName);
                            if (item != null) {
                                result.items.add(item);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (result != null) {
                    result.failed = true;
                }
            }
        }
        if (task != null && !task.isCancelled()) {
            // When there is no usable pack theme, the stored pack package name and file path are
            // cleared.
            if (result == null || result.items == null || result.items.isEmpty()) {
                Prefs.putString("pref_pack_theme_package_name", null);
                Prefs.putString("pref_pack_theme_file_path", null);
            }
            return result;
        }
        return null;
    }

    /**
     * Dismisses every registered dismissable except the one that is the same object as the given
     * listener, compared by reference.
     */
    public final void dismissOthers(ThemeLoadListener listener) {
        for (Dismissable dismissable : dismissables) {
            if (dismissable != null && dismissable != listener) {
                dismissable.dismiss();
            }
        }
    }

    /** The custom theme list could not be written: it counts as not loaded, so the next load reads it again. */
    public final void onCustomThemeSaveFailed() {
        installedLoaded = false;
    }

    /** The pack theme list could not be written: it counts as not loaded, so the next load reads it again. */
    public final void onPackThemeSaveFailed() {
        packLoaded = false;
    }

    /**
     * Starts a new custom theme task on the shared thread pool unless the previous one is still
     * pending or running; a finished task is replaced.
     */
    public final void startThemeCacheTask() {
        AsyncTask task = themeCache;
        if (task != null && (task.getStatus() == AsyncTask.Status.PENDING || themeCache.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        (themeCache = new LoadCustomThemeTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public final void startScanTask() {
        AsyncTask task = scanTask;
        if (task != null && (task.getStatus() == AsyncTask.Status.PENDING || scanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        // The custom listener is replaced by an empty weak reference before the full scan, so
        // get() returns null until a new listener is set.
        customListener = new WeakReference<>(null);
        (scanTask = new LoadAllTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Groups the three loaded lists; any of them may be null, since each loader can return null.
     */
    public static final class ThemeBundle {

        public ThemeBundle(ThemeList2<ThemeSkin> installedThemes, ThemeList2<ThemeResources> customThemes, ThemeList2<ThemeResourceProvider> packThemes) {
            this.installedThemes = installedThemes;
            this.customThemes = customThemes;
            this.packThemes = packThemes;
        }

        public ThemeList2<ThemeSkin> installedThemes;

        public ThemeList2<ThemeResources> customThemes;

        public ThemeList2<ThemeResourceProvider> packThemes;
    }

    /**
     * Holds the result of one loader: items holds the loaded entries, and failed marks that an
     * error cut loading short, so items may be incomplete.
     */
    public static final class ThemeList2<T> {
        public boolean failed;
        public ArrayList items;
    }

    public interface ThemeLoadListener {
        @MainThread
        void onThemesLoaded();
    }

    public interface Dismissable {
        @MainThread
        void dismiss();
    }
}
