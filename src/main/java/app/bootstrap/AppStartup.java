/*
 * Runs the main startup sequence and tracks whether this launch is a fresh install or an upgrade.
 * initialize wires modules, background config and dictionary loading, and the push database, and
 * it posts a DelayedStartupTask to run 10,000 ms (1000 × 10) later. Version tracking compares the
 * code saved under PREF_APP_VERSIONCODE with the installed package's code. markFirstLaunch and
 * recordLaunchState each compute their flag once per instance, and runServiceManagerTasks calls
 * them on the instance held by App, either at once or after waiting in the background.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;

import appcontext.AppContextHolder;

import app.common.AsyncTaskExecutor;

import app.dictionary.DefaultDictLoader;
import app.dictionary.DictionaryManager;

import app.ads.core.ConfigFetchTask;
import app.ads.core.ConfigSettings;
import app.ads.core.FeatureConfigManager;

import app.filter.ListFilter;

import push.PushDatabaseHelper;
import push.PushMessageStore;

import storage.FileStore;

import theme3.ApplicationHolder;
import theme3.ThemeManager;

import util.Prefs;

import com.bralerix.modularization.ZalleRio;
import com.bralerix.modularization.Sound;
import com.bralerix.plugin.manager.App;
import com.bralerix.request.RequestManager;
import com.bralerix.widget.WidgetFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

public final class AppStartup {
    /**
     * -1 means the stored code has not been read yet; recordLaunchState loads it here and never
     * writes the new code back, so it keeps the value from before this launch.
     */
    public static int cachedVersionCode = -1;

    /**
     * null means not yet computed; each flag is set once per instance, and later calls return
     * early.
     */
    public Boolean isNewInstall = null;
    public Boolean isUpgrade = null;

    public final void initialize(Context context) {
        List<String> previousEntries = ListFilter.listNames;
        String keyboardMainDictNames = "ZalleRio,Sound,Theme";
        ListFilter.listNames = Arrays.asList(keyboardMainDictNames.split(","));
        //初始化http
        RequestManager.getInstance().init(context);
        // A callback is set only for a module that reports support; each provider returns that
        // module's real instance.
        if (ZalleRio.isSupport()) {
            ZalleRio.setGetInstanceCallback(new ZalleRioProvider());
        }
        if (Sound.isSupport()) {
            Sound.setGetInstanceCallback(new SoundProvider());
        }
        //初始化theme模块
        ThemeManager.SingletonHolder.INSTANCE.initialize(context);
        ExecutorService executor = FeatureConfigManager.executor;
        FeatureConfigManager featureConfigManager = FeatureConfigManager.InstanceHolder.instance;
        // The settings are attached before the fetch task, which receives this same manager, is
        // queued on the shared executor.
        featureConfigManager.configSettings = new AppSettings();
        FeatureConfigManager.executor.execute(new ConfigFetchTask(featureConfigManager));
        DictionaryManager dictionaryManager = DictionaryManager.getInstance(context);
        dictionaryManager.executor.execute(new DefaultDictLoader(dictionaryManager));
        PushMessageStore pushMessageStore = PushMessageStore.getInstance();
        // The initialized flag means the database helper is created on the first call only; later
        // calls keep the existing one.
        if (!pushMessageStore.initialized) {
            synchronized (PushMessageStore.class) {
                pushMessageStore.dbHelper = new PushDatabaseHelper(context);
                pushMessageStore.initialized = true;
            }
        }
        //延迟拉取
        AppContextHolder.getInstance().getHandler().postDelayed(new DelayedStartupTask(), 1000L * 10);
        // The cast requires the Application itself; any other Context, such as an Activity, throws
        // ClassCastException here.
        Application application = (Application) context;
        ApplicationHolder.INSTANCE.application = application;
        FileStore.widgetFactory = new WidgetFactory();
    }


    public static int getCachedVersionCode() {
        if (cachedVersionCode != -1) {
            return cachedVersionCode;
        }
        return Prefs.getInt("PREF_APP_VERSIONCODE", 0);
    }

    // the version code of the installed app, stored as PREF_APP_VERSIONCODE once this version has started
    public static int getCurrentVersionCode() {
        Context context = AppContextHolder.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void runServiceManagerTasks() {
        App application = App.getInstance();
        if (application != null) {
            AppStartup initializer = application.getServiceManagerTemp();
            if (initializer != null) {
                initializer.markFirstLaunch();
                App.getInstance();
                initializer.recordLaunchState();
                return;
            }
        }
        ThreadPoolExecutor executor = AsyncTaskExecutor.executor;
        // Wait in the background until the app and its service manager are available
        executor.execute(new FutureTask<AppStartup>(new Callable<AppStartup>() {
            @Override
            public final AppStartup call() throws Exception {
                App application;
                AppStartup initializer;
                // These loops spin without pausing until App and then its service manager exist.
                do {
                    application = App.getInstance();
                } while (application == null);
                do {
                    initializer = application.getServiceManagerTemp();
                } while (initializer == null);
                return initializer;
            }
        }) {
            @Override
            public final void done() {
                try {
                    // done runs on the pool thread after call returns; any exception from get,
                    // including cancellation, is ignored.
                    AppStartup initializer = get();
                    if (initializer != null) {
                        initializer.markFirstLaunch();
                        App.getInstance();
                        initializer.recordLaunchState();
                    }
                } catch (Exception exception) {
                }
            }
        });
    }

    public final class AppSettings implements ConfigSettings {
    }

    public final void recordLaunchState() {
        if (isUpgrade != null) {
            return;
        }
        isUpgrade = false;
        // Example: stored 41 and installed 42 give isUpgrade true and store 42. Stored 0 on a
        // fresh install gives isUpgrade false. Equal codes write nothing.
        cachedVersionCode = getCachedVersionCode();
        // The install time is written once, together with the flag that guards it, in a single
        // putAll.
        if (!Prefs.getBoolean("install_time_recorded", false)) {
            final HashMap<String, Object> values = new HashMap<String, Object>();
            values.put("keyboard_install_time", System.currentTimeMillis());
            values.put("install_time_recorded", true);
            Prefs.putAll(values);
        }
        int currentVersionCode = getCurrentVersionCode();
        if (cachedVersionCode != currentVersionCode) {
            isUpgrade = cachedVersionCode != 0;
            Prefs.putInt("PREF_APP_VERSIONCODE", currentVersionCode);
        }
    }


    public final void markFirstLaunch() {
        if (isNewInstall != null) {
            return;
        }
        // A stored code of 0 means no version was saved before, so this launch counts as a new
        // install.
        isNewInstall = (getCachedVersionCode() == 0);
    }

}
