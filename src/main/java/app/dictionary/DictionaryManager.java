/*
 * Keeps the app's on-device dictionary files in place. A lazily created singleton first loads
 * dictionary info through DictionaryInfoHelper, removes outdated and unlisted files and resolves
 * the default dictionaries. Callers can then ask for a locale's dictionary path, or ask for an
 * asset archive to be extracted when its local file is missing or fails verification. Extraction
 * writes into a temp directory, stages the result under a .tmp name in the local dictionary
 * directory and renames it into place. Failures are logged and a failure event is posted to the
 * main thread after a delay. After a successful extraction, a broadcast announces the new
 * dictionary when its language matches the current input locale.
 */
package app.dictionary;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bralerix.event.app.EventLogger;
import com.bralerix.model.app.DictLocalInfo;

import app.common.AsyncTaskExecutor;
import app.ime.SubtypeSwitcher;
import util.ConfigUtils;
import app.common.FileUtils;
import app.util.Logger;

import im.amomo.andun7z.AndUn7z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Intro dictionary Manager
 */
public final class DictionaryManager {

    private static final String TAG = "DictionaryManager";

    /**
     * Action of the broadcast sent by notifyDictionaryReady; its extras use the three INTENT_KEY
     * constants below.
     */
    public static final String BROADCAST_ACTION_NEW_DICT = "com.ikeyboard.theme.crystal.diamonds.dictionarypack.aosp.newdict";

    private static final String INTENT_KEY_DICT_LOCALE = "dict_locale";

    private static final String INTENT_KEY_DICT_TYPE = "dict_type";

    private static final String INTENT_KEY_DICT_FILE_PATH = "old_dict_file_path";

    /**
     * Name of the subdirectory that archives are extracted into before the result is moved to the
     * local dictionary directory.
     */
    private static final String TEMP_DIR = "dictLocal_temp";

    private static final String D7Z_FILE_POSTFIX = ".7z";

    /**
     * Usable-space threshold on the data partition, 10 * 1024 * 1024 = 10,485,760 bytes; above it
     * the temp dir comes from FileUtils.getSubDir, otherwise from getCacheSubDir.
     */
    private static final long FREE_SIZE = 10 * 1024 * 1024;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile DictionaryManager instance;

    public ThreadPoolExecutor executor = AsyncTaskExecutor.executor;

    /**
     * Bound to the main looper; un7zDictionaryFile posts its delayed failure task here, so that
     * task runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set only after every initialize step has finished, so a step that throws leaves it false and
     * the next call runs all steps again.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public Context context;

    /**
     * Stores the application context rather than the given one, so the singleton does not keep an
     * Activity alive.
     */
    public DictionaryManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static DictionaryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DictionaryManager.class) {
                if (instance == null) {
                    instance = new DictionaryManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The flag is checked once without a lock as a fast path, then again under the instance lock,
     * so when several threads arrive together only one runs the steps.
     */
    public final void initialize() {
        if (!initialized.get()) { // volatile variable
            final Context context = this.context;
            synchronized (this) {
                if (!initialized.get()) {
                    // 1.load the default dictionary list
                    DictionaryInfoHelper.getDefaultDictInfoList(context);
                    // 2.get local dict info list
                    DictionaryInfoHelper.getDictInfoList(context);
                    // 3.delete old dictionaries
                    deleteOldDictionaries();
                    // 4.delete files that have no local dictionary info
                    File listCacheDir = DictionaryFileHelper.getDictServerDir(this.context);
                    // Runs after the info lists are loaded: a file in the server directory is kept
                    // only if its name is a key of localDictInfoMap at this point, and any other
                    // file there is deleted.
                    if (listCacheDir.exists() && listCacheDir.isDirectory()) {
                        File[] files = listCacheDir.listFiles();
                        if (files != null && files.length > 0) {
                            for (File file : files) {
                                if (file == null) {
                                    continue;
                                }
                                String fileName = file.getName();
                                if (DictionaryInfoHelper.localDictInfoMap.get(fileName) == null) {
                                    file.delete();
                                }
                            }
                        }
                    }
                    // 5.resolve the files of the default dictionaries
                    if (DictionaryInfoHelper.defaultDictInfoList != null) {
                        for (DictLocalInfo dictLocalInfo : DictionaryInfoHelper.defaultDictInfoList) {
                            // Each default entry is resolved once during initialization; the
                            // returned file is not kept here.
                            DictionaryInfoHelper.findDictFile(context, dictLocalInfo, 1);
                        }
                    }

                    initialized.set(true);
                }
            }
        }
    }

    /**
     * 清理旧的词典文件
     */
    public final void deleteOldDictionaries() {
        // Splits a comma-separated list of names and maps each to its main dictionary file name.
        // Only when that name is a key of outdatedDictFileNames is the file of that name deleted
        // from every directory returned by getDictLocalDirs; directories without it are skipped.
        String outdatedDicts = "";
        String[] preEnabledDicts = outdatedDicts.split(",");
        for (String perDict : preEnabledDicts) {
            String dictFileName = DictionaryFileHelper.getMainDictFileName(perDict);
            if (DictionaryInfoHelper.outdatedDictFileNames.containsKey(dictFileName)) {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "dict upgrade : " + perDict);
                }
                List<File> existingDirs = Arrays.asList(DictionaryFileHelper.getDictLocalDirs(context));
                for (File directory : existingDirs) {
                    File dictFile = new File(directory, dictFileName);
                    if (dictFile.exists()) {
                        dictFile.delete();
                    }
                }
            }
        }
    }

    /**
     * 获取词典路径
     */
    public final String getDictionaryPath(Locale locale) {
        // Ensures the info lists are loaded before the lookup. The method returns the absolute
        // path of the resolved file, or an empty string when either the info or the file is not
        // found.
        initialize();

        String path = "";
        final Context context = this.context;
        final DictLocalInfo dictLocalInfo
                = DictionaryInfoHelper.findDictInfo(context, 9, 0, locale, true);
        if (dictLocalInfo != null) {
            final File dictFile = DictionaryInfoHelper.findDictFile(context, dictLocalInfo, 3);
            if (dictFile != null) {
                path = dictFile.getAbsolutePath();
            }
        }

        return path;
    }

    /**
     * Makes sure the dictionary file for fileName exists in the local dictionary directory,
     * extracting it from assets when it is missing or fails verifyAssetDictFile. Returns false for
     * an empty name, true when a verified file already exists or extraction reports success, and
     * false when extraction fails or throws. The offensive type uses the name "offensive_" +
     * fileName; every other type uses the main dictionary file name.
     */
    public final boolean unzipLocalDictionary(final String fileName, final String useType) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        File dictFile;
        if ("offensive".equals(useType)) {
            dictFile = new File(DictionaryFileHelper.getDictLocalDir(context), "offensive_" + fileName);
        } else {
            dictFile = new File(DictionaryFileHelper.getDictLocalDir(context),
                    DictionaryFileHelper.getMainDictFileName(fileName));
        }
        boolean isExist = FileUtils.fileExists(dictFile);
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, String.format("dict %1$s is exist %2$s, dict type: %3$s", dictFile.getName(), isExist, useType));
        }
        // An existing file is checked again; failing verification makes it count as absent, so it
        // gets extracted again.
        if (isExist) {
            isExist = DictionaryInfoHelper.verifyAssetDictFile(context, dictFile);
        }
        // Starts true so the path where the file already exists and verifies returns true without
        // any extraction.
        boolean result = true;
        boolean unzipResult = true;
        String error = "None";

        if (!isExist) {
            final long started = SystemClock.elapsedRealtime();
            result = false;
            try {
                if ("offensive".equals(useType)) {
                    unzipResult = un7zDictionaryFile(context, "offensive_" + fileName);
                } else {
                    unzipResult = un7zDictionaryFile(context, DictionaryFileHelper.getMainDictFileName(fileName));
                }
                if (!unzipResult) {
                    error = "unzip dictionary file failed.";
                } else {
                    // the unzip counts as done even if the notification below fails
                    result = true;
                    // Looked up in assetDictInfoMap by the destination file name; a null entry
                    // makes notifyDictionaryReady return without broadcasting.
                    final DictLocalInfo dictLocalInfo = DictionaryInfoHelper.assetDictInfoMap
                            .get(dictFile.getName());
                    notifyDictionaryReady(dictLocalInfo, "");
                }
            } catch (Exception e) {
                unzipResult = false;
                Log.e(TAG, "unzip dictionary file failed", e);
                // 同步解压失败，归因错误信息
                String errMsg = e.getMessage();
                if (!TextUtils.isEmpty(errMsg)) {
                    error = errMsg;
                }
            }
            // Elapsed time covers extraction and notification and feeds only the verbose log
            // below.
            final long elapsed = SystemClock.elapsedRealtime() - started;
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, String.format("unzip_local_dictionary:{is_exist:%1$s, result:%2$s, name:%3$s, error:%4$s, time:%5$s}",
                        String.valueOf(isExist), String.valueOf(unzipResult), fileName, error, elapsed));
            }
        }
        return result;
    }

    /**
     * 词典语言与当前语言一致时，广播通知词典已就绪
     */
    public final void notifyDictionaryReady(final DictLocalInfo newDictLocalInfo, final String oldDictPath) {
        // Returns early without broadcasting when the info or the current locale is null.
        if (newDictLocalInfo == null) {
            return;
        }
        final Locale currentLocale = SubtypeSwitcher.instance.getLocale();
        if (currentLocale == null) {
            return;
        }
        // Compares only the language part before the first underscore: a dictionary locale "en_US"
        // and a current locale "en_GB" both give "en" and notify. When exactly one of the two
        // strings is empty no broadcast is sent; when both are empty it is sent.
        boolean notify = false;
        final String dictLocale = newDictLocalInfo.usingLocale;
        final String currentLanguage = currentLocale.toString();
        if (TextUtils.isEmpty(dictLocale) && TextUtils.isEmpty(currentLanguage)) {
            notify = true;
        } else if ((TextUtils.isEmpty(dictLocale) && !TextUtils.isEmpty(currentLanguage))
                || (!TextUtils.isEmpty(dictLocale) && TextUtils.isEmpty(currentLanguage))) {
            notify = false;
        } else {
            String[] informLanguageInfo = dictLocale.split("_");
            String[] imeInfo = currentLanguage.split("_");
            if (informLanguageInfo[0].equals(imeInfo[0])) {
                notify = true;
            }
        }

        if (notify) {
            String type;
            // The first matching rule wins, and any combination not listed, for example engineType
            // 0 with dictType 1, falls through to "main".
            if (newDictLocalInfo.engineType == 0 && newDictLocalInfo.dictType == 6) {
                type = "app_search";
            } else if (newDictLocalInfo.engineType == 3) {
                type = "main_emoji";
            } else if (newDictLocalInfo.engineType == 9) {
                type = "rnn_model";
            } else if (newDictLocalInfo.engineType == 11) {
                type = "main_emoji_bigram";
            } else if (newDictLocalInfo.engineType == 0 && newDictLocalInfo.dictType == 15) {
                type = "offensive";
            } else if (newDictLocalInfo.engineType == 0 && newDictLocalInfo.dictType == 14) {
                type = "hot";
            } else {
                type = "main";
            }

            final Intent intent = new Intent(BROADCAST_ACTION_NEW_DICT);
            intent.putExtra(INTENT_KEY_DICT_TYPE, type);
            intent.putExtra(INTENT_KEY_DICT_LOCALE, newDictLocalInfo.usingLocale);
            // 旧词典文件存在时才传递其路径
            if (!TextUtils.isEmpty(oldDictPath) && new File(oldDictPath).exists()) {
                intent.putExtra(INTENT_KEY_DICT_FILE_PATH, oldDictPath);
            }

            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "notify dictionary ready : type = " + type + ", locale = " + newDictLocalInfo.usingLocale);
            }
            context.sendBroadcast(intent);
        }
    }

    /**
     * Extracts the asset archive dictFilefileName + ".7z" into a temp directory and moves the
     * extracted file of that name into the local dictionary directory. The config flag
     * new_un7z_assets, with fallback true, picks the path: one hands the AssetManager straight to
     * AndUn7z, the other first copies the asset to a .tmp file. Each failure before extraction
     * gets its own UnzipResult code from 201 to 207. Returns whether the extraction status
     * reported success, and false when any argument path is empty.
     */
    @WorkerThread
    public final boolean un7zDictionaryFile(@NonNull final Context context, @NonNull final String dictFilefileName) {
        boolean result = false;
        final File localDir = DictionaryFileHelper.getDictLocalDir(context);
        File cacheDir;

        if (Environment.getDataDirectory().getUsableSpace() > FREE_SIZE) {
            cacheDir = FileUtils.getSubDir(context, TEMP_DIR);
        } else {
            cacheDir = FileUtils.getCacheSubDir(context, TEMP_DIR);
        }
        String localDirPath = localDir.getAbsolutePath();
        String cacheDirPath = cacheDir.getAbsolutePath();
        // With any of these empty the method skips extraction entirely and returns false.
        if (!TextUtils.isEmpty(dictFilefileName)
                && !TextUtils.isEmpty(localDirPath)
                && !TextUtils.isEmpty(cacheDirPath)) {
            final long started = SystemClock.elapsedRealtime();
            final String assetFileName = dictFilefileName + D7Z_FILE_POSTFIX;
            boolean isCallSystemVersion;
            FileUtils.UnzipResult unzipResult;

            final boolean useNewApi = ConfigUtils.getBoolean(context, "new_un7z_assets", true);
            if (useNewApi) {
                isCallSystemVersion = true;
                AssetManager am = context.getAssets();
                // Thrown outside the try below, so it propagates to the caller;
                // unzipLocalDictionary catches it as an Exception.
                if (am == null) {
                    throw new IllegalArgumentException("assetManager can not be null!");
                }
                if (!TextUtils.isEmpty(assetFileName) &&
                        !TextUtils.isEmpty(cacheDirPath)) {
                    File destDir = new File(cacheDirPath);
                    // The outcome of makeDirs is not relied on by itself; isDirReady decides, and
                    // a directory that is not ready yields code 202 with no extraction.
                    FileUtils.makeDirs(destDir);
                    if (!FileUtils.isDirReady(destDir)) {
                        unzipResult = new FileUtils.UnzipResult(202, "create_out_dir_failed");
                    } else {
                        try {
                            // The returned status is wrapped as is; a nonzero status also records
                            // the asset name as the filename param for the failure log.
                            final int status = AndUn7z.a(am, assetFileName, cacheDirPath);
                            unzipResult = new FileUtils.UnzipResult(status);
                            if (status != 0) {
                                unzipResult.addParam("filename", assetFileName);
                            }
                        } catch (UnsatisfiedLinkError e) {
                            unzipResult = new FileUtils.UnzipResult(207, "unsatisfied_link_error");
                        }
                    }
                } else {
                    unzipResult = new FileUtils.UnzipResult(201, "argument_null");
                }
            } else {
                isCallSystemVersion = false;
                // This path needs the archive as a file on disk, so the asset is first copied to
                // <tmp root>/7ztmp/<asset>.tmp.
                File tmpRootDir = FileUtils.getTmpRootDir(context);
                File tmpCacheDir = new File(tmpRootDir, "7ztmp");
                FileUtils.makeDirs(tmpCacheDir);
                if (!FileUtils.isDirReady(tmpCacheDir)) {
                    unzipResult = new FileUtils.UnzipResult(205, "create_tmp_folder_failed");
                } else {
                    String tmpDir = tmpCacheDir.getAbsolutePath();
                    if (!TextUtils.isEmpty(assetFileName)
                            && !TextUtils.isEmpty(cacheDirPath)
                            && !TextUtils.isEmpty(tmpDir)) {
                        File outDir = new File(cacheDirPath);
                        FileUtils.makeDirs(outDir);
                        if (!FileUtils.isDirReady(outDir)) {
                            unzipResult = new FileUtils.UnzipResult(202, "create_out_dir_failed");
                        } else {
                            File cacheFile = new File(tmpDir, assetFileName + ".tmp");
                            FileUtils.makeDirs(cacheFile.getParentFile());
                            if (!FileUtils.isDirReady(cacheFile.getParentFile())) {
                                unzipResult = new FileUtils.UnzipResult(203, "create_cache_file_failed");
                            } else {
                                String cacheFilePath = cacheFile.getAbsolutePath();
                                // copy the archive from assets into the temp file
                                boolean copyResult;
                                FileOutputStream outputStream = null;
                                InputStream inputStream = null;
                                // Copies in 1024-byte chunks until read returns -1. Any exception
                                // is logged and turned into code 204, and the finally block closes
                                // both streams whether or not the copy succeeded.
                                try {
                                    inputStream = context.getAssets().open(assetFileName);
                                    outputStream = new FileOutputStream(cacheFilePath);
                                    byte[] buffer = new byte[1024];
                                    int read;
                                    while ((read = inputStream.read(buffer)) != -1) {
                                        outputStream.write(buffer, 0, read);
                                    }
                                    outputStream.flush();
                                    copyResult = true;
                                } catch (Exception e) {
                                    Logger.logException(new Exception("FileUtils2.copyFromAssets() failed!"
                                            + e.getMessage(), e));
                                    copyResult = false;
                                } finally {
                                    FileUtils.closeQuietly(outputStream);
                                    FileUtils.closeQuietly(inputStream);
                                }
                                if (!copyResult) {
                                    unzipResult = new FileUtils.UnzipResult(204, "copy_from_assets_failed");
                                } else if (!FileUtils.fileExists(cacheFile)) {
                                    unzipResult = new FileUtils.UnzipResult(206, "tmp_file_not_exist");
                                } else {
                                    final int status = AndUn7z.b(cacheFile.getAbsolutePath(), cacheDirPath);
                                    unzipResult = new FileUtils.UnzipResult(status);
                                    if (status != 0) {
                                        unzipResult.addParam("filename", assetFileName);
                                    }
                                    // The temp copy is deleted after extraction, whatever the
                                    // status.
                                    cacheFile.delete();
                                }
                            }
                        }
                    } else {
                        unzipResult = new FileUtils.UnzipResult(201, "argument_null");
                    }
                }
            }
            // verifyDict tells whether the final file exists; unzipSizeWrong is set when the
            // staged copy is missing or the final file fails verifyAssetDictFile.
            boolean verifyDict = false;
            boolean unzipSizeWrong = false;
            // Records which path ran, so failure logs can tell the two apart.
            unzipResult.addParam("new_method", String.valueOf(isCallSystemVersion));
            boolean succ = unzipResult.isSuccess();
            File unzipFile;
            if (succ) {
                unzipFile = new File(cacheDirPath, dictFilefileName);
                // Staging under a .tmp name means the final name is only created by the rename
                // below, after the move or copy has finished.
                File cacheDictFile = new File(localDirPath, dictFilefileName + ".tmp");
                File destDictFile = new File(localDirPath, dictFilefileName);
                // If extraction succeeded but produced no file of the expected name, verifyDict
                // stays false and the failure branch below runs.
                if (FileUtils.fileExists(unzipFile)) {
                    // A plain string prefix test: when the temp dir lies under the local
                    // dictionary dir a rename is used, otherwise the file is copied.
                    if (cacheDirPath.startsWith(localDirPath)) {
                        FileUtils.renameFile(unzipFile, cacheDictFile);
                    } else {
                        FileUtils.copyFile(unzipFile, cacheDictFile, true);
                    }
                    if (!FileUtils.fileExists(cacheDictFile)) {
                        unzipSizeWrong = true;
                    } else {
                        FileUtils.renameFile(cacheDictFile, destDictFile);
                        verifyDict = FileUtils.fileExists(destDictFile);
                        if (DictionaryInfoHelper.verifyAssetDictFile(this.context, destDictFile)) {
                            unzipSizeWrong = false;
                        } else {
                            unzipSizeWrong = true;
                        }
                    }
                }
                // On failure the exception is logged at once. The event with elapsed time and both
                // flags is posted to the main thread 10 * 1000 = 10,000 ms later as a
                // DictFailedTask.
                if (!unzipResult.isSuccess() || (!verifyDict || unzipSizeWrong)) {
                    final Throwable throwable
                            = new RuntimeException("DictionaryManager.un7zDictionaryFile failed!" + unzipResult.toString());
                    Logger.logException(throwable);
                    final EventLogger.EventParams eventParams = new EventLogger.EventParams();
                    eventParams.put("cost_time", String.valueOf(SystemClock.elapsedRealtime() - started));
                    eventParams.put("exist", String.valueOf(verifyDict));
                    eventParams.put("unzipSizeWrong", String.valueOf(unzipSizeWrong));
                    final DictFailedTask task = new DictFailedTask(eventParams);
                    handler.postDelayed(task, 10 * 1000L);
                }
                result = unzipResult.isSuccess();
            }
        }
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, String.format("un7z file %1$s to %2$s result is %3$s", dictFilefileName, localDir.getAbsolutePath(), result));
        }
        return result;
    }

}
