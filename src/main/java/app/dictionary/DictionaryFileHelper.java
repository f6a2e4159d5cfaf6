/*
 * Builds the file names and directories where dictionaries live and resolves the main dictionary
 * file for a locale. Directory choice depends on free space on the data partition: above 10 MiB
 * internal storage comes first, otherwise the cache. Main-dictionary lookup first asks
 * DictionaryInfoHelper for a registered main record with a valid file, then scans local
 * directories for main_<locale> names, and finally falls back to a legacy .mp3-suffixed file in
 * the server directory.
 */
package app.dictionary;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bralerix.model.app.ObvoBexData;
import com.bralerix.model.app.ObvoBexInfo;
import com.bralerix.model.app.DictLocalInfo;

import java.io.File;
import java.util.Locale;

import app.common.FileUtils;
import app.util.Logger;

public final class DictionaryFileHelper {
    
    /**
     * Get file path for parsed server dictionary info
     */
    public static String getDictServerFilePath(@NonNull Context context, ObvoBexData downLatestInfo) {
        File internalDictDir;
        File dir;
        // 10 * 1024 * 1024 is 10,485,760 bytes; at or below it the dictServer subdirectory from
        // FileUtils.getSubDir is used instead of the private directory.
        long dataAvailable = Environment.getDataDirectory().getUsableSpace();
        if (dataAvailable > 10 * 1024 * 1024) {
            internalDictDir = FileUtils.getPrivateDir(context);
            dir = new File(internalDictDir, "dictServer");
            FileUtils.makeDirs(dir);
        } else {
            dir = FileUtils.getSubDir(context, "dictServer");
        }
        String fileName = getDictFileName(downLatestInfo.dictInfo);
        return dir.getAbsolutePath() + "/" + fileName;
    }
    
    /**
     * Get the main dictionary path for the specified locale
     */
    public static String getMainDictionaryPath(@NonNull Context context, Locale locale, int engineType) {
        // Dictionary type 0 with beforeDownload true accepts only records whose files exist; flags
        // 3 try the versioned name and then the asset file name.
        DictLocalInfo dictInfo = DictionaryInfoHelper.findDictInfo(context, engineType, 0, locale, true);
        if (dictInfo != null) {
            File mainDict = DictionaryInfoHelper.findDictFile(context, dictInfo, 3);
            if (mainDict != null) {
                return mainDict.getAbsolutePath();
            }
        }
        
        // Fallback to legacy main dictionary paths
        String mainDictPathServer = "";
        // The directory scan applies only to engine type 0; other engines go straight to the
        // legacy path, which yields an empty string when nothing is found.
        if (engineType == 0) {
            File[] dirs = getDictLocalDirs(context);
            for (File dir : dirs) {
                File mainDict = findLocaleDictFile(dir, locale, "");
                if (mainDict != null && mainDict.exists()) {
                    mainDictPathServer = mainDict.getAbsolutePath();
                    break;
                }
            }
        }
        
        if (!TextUtils.isEmpty(mainDictPathServer)) {
            return mainDictPathServer;
        }
        return getLegacyMainDictPath(context, locale);
    }
    
    public static String getMainDictFileName(@NonNull String locale) {
        return "main_" + locale;
    }
    
    public static File[] getDictLocalDirs(@NonNull Context context) {
        long dataAvailable = Environment.getDataDirectory().getUsableSpace();
        // Both directories are always returned; only their order changes, so callers searching in
        // order prefer internal storage while over 10 MiB is free.
        if (dataAvailable > 10 * 1024 * 1024) {
            return new File[]{FileUtils.getSubDir(context, "dictLocal"), FileUtils.getCacheSubDir(context, "dictLocal")};
        }
        return new File[]{FileUtils.getCacheSubDir(context, "dictLocal"), FileUtils.getSubDir(context, "dictLocal")};
    }
    
    public static File getDictLocalDir(@NonNull Context context) {
        long dataAvailable = Environment.getDataDirectory().getUsableSpace();
        if (dataAvailable > 10 * 1024 * 1024) {
            return FileUtils.getSubDir(context, "dictLocal");
        }
        return FileUtils.getCacheSubDir(context, "dictLocal");
    }
    
    public static File getDictServerDir(@NonNull Context context) {
        return FileUtils.getCacheSubDir(context, "dictServer");
    }
    
    /**
     * Example: engine 0, type 0, locale en, version 12 gives 0_0_en_12; getLocalDictFileName
     * builds the same pattern from a local record's usingLocale.
     */
    public static String getDictFileName(ObvoBexInfo downLatestInfo) {
        return downLatestInfo.engineType + "_" + downLatestInfo.dictType + "_" + downLatestInfo.locale + "_" + downLatestInfo.version;
    }
    
    public static String getLocalDictFileName(DictLocalInfo dictInfo) {
        return dictInfo.engineType + "_" + dictInfo.dictType + "_" + dictInfo.usingLocale + "_" + dictInfo.version;
    }
    
    public static File findLocaleDictFile(File dir, @NonNull Locale locale, String extension) {
        if (!FileUtils.isDirectory(dir)) {
            return null;
        }
        
        // Try locale_country format first
        if (!locale.getCountry().isEmpty()) {
            // Example: Locale en_US tries main_en_us first, then main_en below; the extension goes
            // at the end either way, such as main_en_us.mp3.
            String localeStr = (locale.getLanguage() + "_" + locale.getCountry()).toLowerCase(Locale.ROOT);
            File mainDict = new File(dir, getMainDictFileName(localeStr + extension));
            if (FileUtils.isFile(mainDict)) {
                return mainDict;
            }
        }
        
        // Try language only format
        File mainDict = new File(dir, getMainDictFileName(locale.getLanguage()) + extension);
        if (FileUtils.isFile(mainDict)) {
            return mainDict;
        }
        
        return null;
    }
    
    public static String getLegacyMainDictPath(@NonNull Context context, Locale locale) {
        // Legacy files carry the .mp3 suffix in the server directory; finding one is reported as a
        // warning and its path is still returned.
        File legacyPath = findLocaleDictFile(getDictServerDir(context), locale, ".mp3");
        if (FileUtils.isFile(legacyPath)) {
            Logger.warn("DictionaryFileHelper", new Exception("getMainDictionaryPathServerOld exist"));
            return legacyPath.getAbsolutePath();
        }
        return "";
    }
}
