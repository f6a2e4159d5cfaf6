/*
 * Picks the suggestion engine and loads the native code behind it. loadBaseEngine loads the base
 * library and can post DelayedLoader on the main thread. DelayedLoader loads a second library once
 * free memory allows, sets engineType to 2 and refreshes the input controller's dictionaries.
 * createEngine then builds a session whose class depends on engineType, while getDefaultEngineType
 * and getEngineVersion read the static config and fall back when it is unset. loadNativeLibrary
 * also cancels any pending DelayedLoader post, which is why loadBaseEngine schedules the retry
 * only after its own load.
 */
package app.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.model.app.EngineConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import app.ime.input.InputController2;

import app.dictionary.DictionaryManager;

import app.dictionary.WordStats;

import app.common.LogUtils;

import app.util.Logger;

import relink.NativeLibraryLoader;

import app.suggest.DictionarySuggester;

import app.suggest.ModelSuggester;

import suggest.StandardSuggester;

import appcontext.AppContextHolder;

public final class EngineLoader {
    public static volatile int fallbackEngineType;
    /**
     * Selects the session class in createEngine: 1 gives the dictionary engine, 2 the model engine
     * and anything else the standard one. It is volatile because DelayedLoader writes it from the
     * main thread.
     */
    public static volatile int engineType = 0;
    /**
     * Only read here; while it is null the getters below return 0 and -1.
     */
    public static EngineConfig config = null;

    /**
     * With z true the delayed load runs about six seconds later on the main thread; with z false
     * any pending delayed load is dropped.
     */
    public static void loadBaseEngine(Context context, boolean z) {
        if (Log.isLoggable("Engine", 2)) {
            Log.v("Engine", "use velora engine");
        }
        loadNativeLibrary(context, "jni_kikaime");
        if (z) {
            if (Log.isLoggable("Engine", 2)) {
                Log.v("Engine", "ready to load rnn.");
            }
            DelayedLoader.instance.scheduleRetry(6000L);
            return;
        }
        DelayedLoader delayedLoader = DelayedLoader.instance;
        DelayedLoader.mainHandler.removeCallbacks(delayedLoader);
    }

    /**
     * Tries the system loader first and falls back to NativeLibraryLoader on UnsatisfiedLinkError;
     * an Error from the fallback is logged and not rethrown.
     */
    public static void loadNativeLibrary(Context context, String str) {
        try {
            System.loadLibrary(str);
        } catch (UnsatisfiedLinkError unused) {
            try {
                new NativeLibraryLoader().loadLibrary(context, str);
            } catch (Error e) {
                Logger.logError("Could not load native latinime library ".concat(str), e);
            }
        }
        // Cancels any pending DelayedLoader post after each load attempt, including when
        // DelayedLoader itself is the caller.
        DelayedLoader delayedLoader = DelayedLoader.instance;
        DelayedLoader.mainHandler.removeCallbacks(delayedLoader);
    }

    public static int getDefaultEngineType() {
        EngineConfig engineConfig = config;
        if (engineConfig != null) {
            return engineConfig.defaultEngineType;
        }
        return 0;
    }

    /**
     * Searches engineInfos in order and returns the version of the first entry with a matching
     * type; -1 means there is no config, no list or no match.
     */
    public static int getEngineVersion(int i) {
        EngineConfig engineConfig = config;
        if (engineConfig != null && engineConfig.engineInfos != null) {
            for (EngineConfig.EngineInfo engineInfo : engineConfig.engineInfos) {
                if (engineInfo.engineType == i) {
                    return engineInfo.engineVersion;
                }
            }
        }
        return -1;
    }

    /**
     * Example: once the delayed load has set engineType to 2 a ModelSuggester is returned, while
     * with the initial 0 a StandardSuggester is returned.
     */
    public static EngineSession createEngine(Context context, WordStats wordStats) {
        if (engineType == 1) {
            return new DictionarySuggester(context, wordStats);
        }
        if (engineType == 2) {
            return new ModelSuggester(context, wordStats);
        }
        return new StandardSuggester(context, wordStats);
    }

    public static boolean isNativeEngineActive() {
        return engineType == 1 || engineType == 2;
    }

    /**
     * True when DictionaryManager reports a non-empty path for the locale; a null path and an
     * empty path both count as missing.
     */
    public static boolean hasDictionaryFor(Context context, Locale locale) {
        return !TextUtils.isEmpty(DictionaryManager.getInstance(context).getDictionaryPath(locale));
    }

    /**
     * Single shared runnable posted on the main looper; retryDelayMs keeps the last delay so that
     * low-memory retries can back off from it.
     */
    public static final class DelayedLoader implements Runnable {
        public static final DelayedLoader instance = new DelayedLoader();
        /**
         * The file is read line by line before the load, and the finally block deletes it in every
         * case.
         */
        public static final File dictFile = new File("/data/data/com.ikeyboard.theme.crystal.diamonds/hindi_dict_ldd_pos.log");
        public static final Handler mainHandler = new Handler(Looper.getMainLooper());
        public long retryDelayMs = 0;

        @Override
        public final void run() {
            BufferedReader bufferedReader;
            // With no application context or no ActivityManager the run ends without rescheduling
            // itself.
            Context context = AppContextHolder.getInstance().getContext();
            if (context == null) {
                return;
            }
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager == null) {
                return;
            }
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Under 50 MB free memory the load is postponed, doubling the delay up to one hour
            if (memoryInfo.availMem < 52428800) {
                // Starting from the 6000 ms set by loadBaseEngine, the waits go 12000, 24000,
                // 48000 ms and so on until they reach the 3600000 cap.
                scheduleRetry(Math.min(3600000L, this.retryDelayMs * 2));
                return;
            }
            try {
                ArrayList pendingRecords = LogUtils.errorListeners;
                if (Log.isLoggable("Engine", 2)) {
                    Log.v("Engine", "use hindi engine");
                }
                try {
                    if (dictFile.exists()) {
                        try {
                            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(dictFile)));
                            try {
                                while (true) {
                                    String readLine = bufferedReader.readLine();
                                    if (readLine == null) {
                                        break;
                                    }
                                    TextUtils.isEmpty(readLine);
                                }
                            } finally {
                                bufferedReader.close();
                            }
                        } catch (IOException unused) {
                            // A failed read of the log does not stop the library load
                        }
                    }
                    // Runs after the file has been read; the finally block below deletes the file
                    // whether the read and the load succeeded or not.
                    loadNativeLibrary(context, "rnn_dict_jni");
                } finally {
                    dictFile.delete();
                }
                // Set only when the block above returns without an Error, so that from then on
                // createEngine hands out ModelSuggester sessions.
                engineType = 2;
                // When the keyboard service instance exists, its controller reloads the
                // dictionaries and then drops the one stored under the key main.
                if (LatinIME.instance != null) {
                    InputController2 controller = InputController2.INSTANCE;
                    controller.refreshDictionaries();
                    controller.dictionaries.remove("main");
                }
            } catch (Error e) {
                LogUtils.log("Error", "Could not load native hindi library rnn_dict_jni", e, true);
            }
        }

        /**
         * Removes any earlier post before posting, so this path leaves at most one run of the
         * runnable queued.
         */
        public final void scheduleRetry(long j) {
            this.retryDelayMs = j;
            Handler handler = mainHandler;
            handler.removeCallbacks(this);
            handler.postDelayed(this, j);
        }
    }
}
