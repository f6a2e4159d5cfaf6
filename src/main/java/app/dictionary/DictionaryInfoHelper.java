/*
 * Keeps the list of known dictionaries and decides which dictionary files on disk are usable. Two
 * lists are lazily built and cached in static fields under the class lock: the defaults from the
 * bundled dictionary.json asset, and the stored list read from preferences and merged with the
 * defaults. findDictInfo and the file finders match records by engine type, dictionary type and
 * locale, then check candidate files by name and size in the server and local directories. A file
 * that fails isValidDictFile is deleted, so lookups can also prune bad files.
 */
package app.dictionary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.model.app.DictLocalInfo;


import text.TextBuilder;

import app.listeners.SettingService;

import app.common.FileUtils;
import app.util.Logger;
import util.Prefs;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DictionaryInfoHelper {
    
    /**
     * Stored records keyed by their asset file name, filled when getDictInfoList builds the list;
     * this class only adds entries, never removes them.
     */
    public static ConcurrentHashMap<String, DictLocalInfo> localDictInfoMap = new ConcurrentHashMap<>();
    /**
     * Defaults from the assets plus the built-in offensive entry; volatile for the double-checked
     * null test in getDefaultDictInfoList.
     */
    public static volatile List<DictLocalInfo> defaultDictInfoList;
    
    /**
     * Asset file names of default records that mergeDictInfoList put in place of an older or
     * fileless stored record.
     */
    public static ConcurrentHashMap<String, Boolean> outdatedDictFileNames = new ConcurrentHashMap<>();
    
    /**
     * Default records keyed by asset file name, used by verifyAssetDictFile to know the expected
     * size.
     */
    public static ConcurrentHashMap<String, DictLocalInfo> assetDictInfoMap = new ConcurrentHashMap<>();
    
    /**
     * The merged list in use; DictDownloadedTask also replaces it after saving a new one.
     */
    public static volatile List<DictLocalInfo> dictInfoList;
    
    /**
     * Returns the JSON text, or an empty string after logging when LoganSquare fails, so callers
     * receive an empty string rather than an exception.
     */
    public static String serializeDictInfoList(List<DictLocalInfo> dictList) {
        try {
            String dictInfoJson = LoganSquare.serialize(dictList);
            if (Log.isLoggable("DictionaryInfoHelper", Log.VERBOSE)) {
                Log.v("DictionaryInfoHelper", String.format("LoganSquare.serialize->dictLocalInfoList\n%1$s", dictInfoJson));
            }
            return dictInfoJson;
        } catch (Exception e) {
            Logger.error("DictionaryInfoHelper", "dictInfoToJsonStr error", e);
            return "";
        }
    }
    
    public static List<DictLocalInfo> getDefaultDictInfoList(@NonNull Context context) {
        // Double-checked locking: only the first caller under the class lock reads and parses
        // assets/dictionary.json; a missing or broken asset leaves an empty list and a logged
        // warning.
        if (defaultDictInfoList == null) {
            synchronized (DictionaryInfoHelper.class) {
                if (defaultDictInfoList == null) {
                    InputStream dictInputStream = null;
                    try {
                        dictInputStream = context.getAssets().open("dictionary.json");
                        defaultDictInfoList = LoganSquare.parseList(dictInputStream, DictLocalInfo.class);
                    } catch (Exception e) {
                        Logger.error("DictionaryInfoHelper", "json parse error", e);
                    } finally {
                        FileUtils.closeQuietly(dictInputStream);
                    }
                }
                
                if (defaultDictInfoList == null) {
                    defaultDictInfoList = new ArrayList<>();
                    Logger.warn("DictionaryInfoHelper", new Exception("sDefaultDictInfoList == null"));
                }
                
                // Add English offensive dictionary
                defaultDictInfoList.add(new DictLocalInfo(
                        0, "en", "en", 0, 
                        15, 0, 
                        "offensive_en", 
                        12000L
                ));
                
                // The appended offensive entry has engineType 0, locales en, version 0, dictType
                // 15, isABTestDict 0, file offensive_en and size 12000 bytes; like every record
                // with a file name it enters assetDictInfoMap here.
                for (DictLocalInfo dictLocalInfo : defaultDictInfoList) {
                    if (!TextUtils.isEmpty(dictLocalInfo.dictFileName)) {
                        assetDictInfoMap.put(dictLocalInfo.dictFileName, dictLocalInfo);
                    }
                }
            }
        }
        return defaultDictInfoList;
    }
    
    /**
     * Searches four times and returns the first hit: stored records for the full locale, then the
     * language, each needing a valid versioned file; then defaults for the full locale, then the
     * language. With beforeDownload false a matching default is returned without any file check;
     * with true its asset file must be valid in a local directory. Returns null when every pass
     * fails.
     */
    public static DictLocalInfo findDictInfo(@NonNull Context context, int engineType, int dictType, Locale locale, boolean beforeDownload) {
        if (Log.isLoggable("DictionaryInfoHelper", Log.VERBOSE)) {
            Log.v("DictionaryInfoHelper", String.format("getDictionaryInfo : engine type : %d , dict type is %d, locale is %s ", engineType, dictType, locale.toString()));
        }
        
        List<DictLocalInfo> dictLocalInfoList = getDictInfoList(context);
        
        // Try full locale first
        if (!locale.getCountry().isEmpty()) {
            for (DictLocalInfo dictLocalInfo : dictLocalInfoList) {
                if (dictLocalInfo.engineType == engineType && dictLocalInfo.dictType == dictType) {
                    // Example: Locale pt_BR gives key pt_br, which matches a stored usingLocale of
                    // pt_BR because the comparison ignores case; the language pass below then
                    // tries pt.
                    if (localeKey(locale).equalsIgnoreCase(dictLocalInfo.usingLocale)) {
                        if (hasDictFileInDirs(context, dictLocalInfo)) {
                            return dictLocalInfo;
                        }
                    }
                }
            }
        }
        
        // Then try language only
        if (!locale.getLanguage().isEmpty()) {
            for (DictLocalInfo dictLocalInfo : dictLocalInfoList) {
                if (dictLocalInfo.engineType == engineType && dictLocalInfo.dictType == dictType) {
                    if (locale.getLanguage().equalsIgnoreCase(dictLocalInfo.usingLocale)) {
                        if (hasDictFileInDirs(context, dictLocalInfo)) {
                            return dictLocalInfo;
                        }
                    }
                }
            }
        }
        
        List<DictLocalInfo> defaultDictInfoList = getDefaultDictInfoList(context);
        
        // Try full locale first
        if (!locale.getCountry().isEmpty()) {
            for (DictLocalInfo dictLocalInfo : defaultDictInfoList) {
                if (dictLocalInfo.engineType == engineType && dictLocalInfo.dictType == dictType) {
                    String fullLocaleKey = localeKey(locale);
                    if (fullLocaleKey.equalsIgnoreCase(dictLocalInfo.usingLocale)) {
                        if (Log.isLoggable("DictionaryInfoHelper", Log.VERBOSE)) {
                            Log.v("DictionaryInfoHelper", TextBuilder.start("searchLocalFolders with full locale ").append(dictLocalInfo.toString()).toString());
                        }
                        // Returning before the file check lets callers get a default record even
                        // when no file for it exists.
                        if (!beforeDownload) {
                            return dictLocalInfo;
                        }
                        if (hasLocalDictFile(context, dictLocalInfo)) {
                            if (Log.isLoggable("DictionaryInfoHelper", Log.VERBOSE)) {
                                Log.v("DictionaryInfoHelper", "searchLocalFolders found.");
                            }
                            return dictLocalInfo;
                        }
                    }
                }
            }
        }
        
        // Then try language only
        if (!locale.getLanguage().isEmpty()) {
            for (DictLocalInfo dictLocalInfo : defaultDictInfoList) {
                if (dictLocalInfo.engineType == engineType && dictLocalInfo.dictType == dictType) {
                    if (locale.getLanguage().equalsIgnoreCase(dictLocalInfo.usingLocale)) {
                        if (Log.isLoggable("DictionaryInfoHelper", Log.VERBOSE)) {
                            Log.v("DictionaryInfoHelper", TextBuilder.start("searchLocalFolders with full lang ").append(dictLocalInfo.toString()).toString());
                        }
                        if (!beforeDownload) {
                            return dictLocalInfo;
                        }
                        if (hasLocalDictFile(context, dictLocalInfo)) {
                            if (Log.isLoggable("DictionaryInfoHelper", Log.VERBOSE)) {
                                Log.v("DictionaryInfoHelper", "searchLocalFolders found.");
                            }
                            return dictLocalInfo;
                        }
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * Lower-cases language_country with Locale.ROOT; a locale without a country gives a trailing
     * underscore, e.g. en_, and findDictInfo skips the full-locale pass in that case.
     */
    public static String localeKey(Locale locale) {
        return (locale.getLanguage() + "_" + locale.getCountry()).toLowerCase(Locale.ROOT);
    }
    
    /**
     * Looks for the record's asset file name, not the versioned name, in each local directory; an
     * empty file name gives false without touching disk.
     */
    public static boolean hasLocalDictFile(Context context, DictLocalInfo dictLocalInfo) {
        if (!TextUtils.isEmpty(dictLocalInfo.dictFileName)) {
            File[] dictLocalDirs = DictionaryFileHelper.getDictLocalDirs(context);
            for (File dictLocalDir : dictLocalDirs) {
                if (isValidDictFile(new File(dictLocalDir, dictLocalInfo.dictFileName), dictLocalInfo)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Get all dictionary info
     */
    public static List<DictLocalInfo> getDictInfoList(@NonNull Context context) {
        // Built once under the class lock; the legacy version preference wins over the info
        // preference and is cleared first, so later starts read only the info preference.
        if (dictInfoList == null) {
            synchronized (DictionaryInfoHelper.class) {
                if (dictInfoList == null) {
                    String dictInfoJsonStr = Prefs.getString("dictionary_local_info", "");
                    String dictVersionJsonStr = Prefs.getString("dictionary_local_version", "");
                    
                    if (!TextUtils.isEmpty(dictVersionJsonStr)) {
                        Prefs.putString("dictionary_local_version", "");
                        dictInfoList = mergeDictInfoList(context, parseDictInfoJson(dictVersionJsonStr));
                        SettingService.saveDictInfoJson(serializeDictInfoList(dictInfoList));
                    } else if (!TextUtils.isEmpty(dictInfoJsonStr)) {
                        // Everything before the first occurrence of the searched character is
                        // dropped before parsing; a parse failure leaves an empty list that the
                        // merge fills with defaults.
                        String jsonStr = dictInfoJsonStr.substring(dictInfoJsonStr.indexOf(91), dictInfoJsonStr.length());
                        List<DictLocalInfo> dictLocalInfoList = new ArrayList<>();
                        try {
                            dictLocalInfoList = LoganSquare.parseList(jsonStr, DictLocalInfo.class);
                        } catch (Exception e) {
                            Logger.error("DictionaryInfoHelper", "json parse error", e);
                        }
                        dictInfoList = mergeDictInfoList(context, dictLocalInfoList);
                        SettingService.saveDictInfoJson(serializeDictInfoList(dictInfoList));
                    }
                    
                    // Reached when neither preference holds text: the defaults become the list and
                    // are saved, and the same list object as defaultDictInfoList is then shared.
                    if (dictInfoList == null) {
                        dictInfoList = getDefaultDictInfoList(context);
                        SettingService.saveDictInfoJson(serializeDictInfoList(dictInfoList));
                    }
                }
                
                for (DictLocalInfo dictLocalInfo : dictInfoList) {
                    if (!TextUtils.isEmpty(dictLocalInfo.dictFileName)) {
                        localDictInfoMap.put(dictLocalInfo.dictFileName, dictLocalInfo);
                    }
                }
                
                if (Log.isLoggable("DictionaryInfoHelper", Log.VERBOSE)) {
                    Log.v("DictionaryInfoHelper", "default info list " + serializeDictInfoList(defaultDictInfoList));
                    Log.v("DictionaryInfoHelper", "info list " + serializeDictInfoList(dictInfoList));
                }
            }
        }
        return dictInfoList;
    }
    
    /**
     * Parse version dictionary info JSON: an array of objects, each mapping a locale to its version
     */
    public static List<DictLocalInfo> parseDictInfoJson(String jsonStr) {
        // Invalid JSON gives an empty list; elements that are not objects are skipped, while an
        // object with no keys still adds a record with engineType 0 and otherwise default fields.
        JSONArray dictArray;
        try {
            dictArray = new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        
        List<DictLocalInfo> dictLocalInfoList = new ArrayList<>();
        
        for (int index = 0; index < dictArray.length(); ++index) {
            JSONObject jsonObject = dictArray.optJSONObject(index);
            if (jsonObject != null) {
                DictLocalInfo dictLocalInfo = new DictLocalInfo();
                dictLocalInfo.engineType = 0;
                
                Iterator<String> iterator = jsonObject.keys();
                // Only the first key of each object is read; its int value becomes the version,
                // and optInt gives 0 for a value that is not a number.
                if (iterator.hasNext()) {
                    String key = iterator.next();
                    int version = jsonObject.optInt(key);
                    
                    // The emoji key is mapped to engine 2 with locale en and a fixed version 1,
                    // ignoring the stored value.
                    if ("emoji_v2_en".equals(key)) {
                        dictLocalInfo.engineType = 2;
                        dictLocalInfo.toDownLocale = "en";
                        dictLocalInfo.usingLocale = "en";
                        dictLocalInfo.version = 1;
                    } else {
                        // Upper-case the country part, e.g. pt_br -> pt_BR
                        if (key.contains("_")) {
                            // Only the first two parts are kept: zh_hant_tw becomes zh_HANT.
                            String[] parts = key.split("_");
                            String secondPart = parts[1];
                            key = parts[0] + "_" + secondPart.toUpperCase();
                        }
                        
                        dictLocalInfo.toDownLocale = key;
                        dictLocalInfo.usingLocale = key;
                        dictLocalInfo.version = version;
                    }
                    
                    dictLocalInfo.dictType = 0;
                    dictLocalInfo.isABTestDict = 0;
                }
                
                dictLocalInfoList.add(dictLocalInfo);
            }
        }
        return dictLocalInfoList;
    }
    
    /**
     * Merge dictionary info lists
     */
    public static List<DictLocalInfo> mergeDictInfoList(@NonNull Context context, List<DictLocalInfo> serverDictInfoList) {
        // Server records survive only when findDictFile with flags 3 finds a valid file; each
        // default is then compared with the first kept record of the same engine type, dictionary
        // type and locale.
        List<DictLocalInfo> defaultDictInfoList = getDefaultDictInfoList(context);
        List<DictLocalInfo> mergedDictInfoList = new ArrayList<>();
        
        // Keep server entries whose files exist locally
        if (serverDictInfoList != null) {
            for (DictLocalInfo serverDictInfo : serverDictInfoList) {
                if (findDictFile(context, serverDictInfo, 3) != null) {
                    mergedDictInfoList.add(serverDictInfo);
                }
            }
        }
        
        // Add default entries unless a newer server entry with an existing file covers them
        for (int defaultIndex = 0; defaultIndex < defaultDictInfoList.size(); ++defaultIndex) {
            DictLocalInfo defaultDictInfo = defaultDictInfoList.get(defaultIndex);
            boolean foundInServer = false;
            DictLocalInfo outdatedServerDict = null;
            
            for (int serverIndex = 0; serverIndex < mergedDictInfoList.size(); ++serverIndex) {
                DictLocalInfo serverDictInfo = mergedDictInfoList.get(serverIndex);
                if (defaultDictInfo.engineType == serverDictInfo.engineType 
                        && defaultDictInfo.dictType == serverDictInfo.dictType 
                        && TextUtils.equals(defaultDictInfo.usingLocale, serverDictInfo.usingLocale)) {
                    
                    File dictFile = findDictFile(context, serverDictInfo, 3);
                    // Example: default version 3 against a kept record of version 5 with its file
                    // skips the default; against version 2 the default's file name is marked
                    // outdated, the stored record removed and the default appended.
                    if (defaultDictInfo.version <= serverDictInfo.version && dictFile != null) {
                        foundInServer = true;
                        break;
                    }
                    
                    outdatedDictFileNames.put(defaultDictInfo.dictFileName, Boolean.TRUE);
                    foundInServer = true;
                    outdatedServerDict = serverDictInfo;
                    break;
                }
            }
            
            // A default with no match at all is appended as well, and appended defaults join
            // mergedDictInfoList, so later defaults with the same key are compared against them
            // too.
            if (outdatedServerDict != null) {
                mergedDictInfoList.remove(outdatedServerDict);
            } else if (foundInServer) {
                continue;
            }
            
            mergedDictInfoList.add(defaultDictInfo);
        }
        
        return mergedDictInfoList;
    }
    
    /**
     * Check if dictionary file is valid
     */
    public static boolean isValidDictFile(File dictFile, DictLocalInfo dictLocalInfo) {
        // A file passes when it exists, its length equals any size recorded for its name in
        // DictionaryCache.dictInfos, and, when a record is given, its length equals dictSize; a
        // null record skips only the dictSize test.
        if (TextUtils.isEmpty(dictFile.getName())) {
            return false;
        }
        
        boolean dictFileValid = false;
        if (dictFile.exists()) {
            dictFileValid = !TextUtils.isEmpty(dictFile.getName())
                    && (!DictionaryCache.dictInfos.containsKey(dictFile.getName()) 
                    || ((Long) DictionaryCache.dictInfos.get(dictFile.getName())).longValue() == dictFile.length());
            
            if (dictFileValid && (dictLocalInfo == null || dictFile.length() == dictLocalInfo.dictSize)) {
                return true;
            }
        }
        
        // Any existing file that fails is deleted and the record's fields are logged, so a check
        // against a record with another dictSize removes the file. Example: dictSize 12000 and an
        // 11000-byte file mean deletion and false.
        if (dictFile.exists()) {
            dictFile.delete();
            if (dictLocalInfo != null) {
                Logger.log(new Exception("dictType: " + dictLocalInfo.dictType + ","
                        + "dictFileName: " + dictLocalInfo.dictFileName + ","
                        + "dictSize: " + dictLocalInfo.dictSize + ","
                        + "engineType: " + dictLocalInfo.engineType + ","
                        + "version: " + dictLocalInfo.version), 1);
            }
        }
        return false;
    }
    
    /**
     * Bit 2 of searchFlags tries the versioned name from getLocalDictFileName in the server
     * directory, then each local directory; bit 1 tries the record's asset file name in the local
     * directories only. Flags 3 run both in that order and return the first valid file, or null.
     */
    public static File findDictFile(@NonNull Context context, @NonNull DictLocalInfo dictLocalInfo, int searchFlags) {
        File[] dictLocalDirs = DictionaryFileHelper.getDictLocalDirs(context);
        
        if ((searchFlags & 2) != 0) {
            String dictLocalInfoFileName = DictionaryFileHelper.getLocalDictFileName(dictLocalInfo);
            File dictFile = new File(DictionaryFileHelper.getDictServerDir(context), dictLocalInfoFileName);
            if (isValidDictFile(dictFile, dictLocalInfo)) {
                return dictFile;
            }
            
            for (File dictLocalDir : dictLocalDirs) {
                dictFile = new File(dictLocalDir, dictLocalInfoFileName);
                if (isValidDictFile(dictFile, dictLocalInfo)) {
                    return dictFile;
                }
            }
        }
        
        if ((searchFlags & 1) != 0 && dictLocalInfo != null && !TextUtils.isEmpty(dictLocalInfo.dictFileName)) {
            for (File dictLocalDir : dictLocalDirs) {
                File dictFile = new File(dictLocalDir, dictLocalInfo.dictFileName);
                if (isValidDictFile(dictFile, dictLocalInfo)) {
                    return dictFile;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Same search as findDictFile with flag 2, but it answers only whether a valid versioned file
     * exists; invalid files found on the way are deleted.
     */
    public static boolean hasDictFileInDirs(Context context, DictLocalInfo dictLocalInfo) {
        String localDictFileName = DictionaryFileHelper.getLocalDictFileName(dictLocalInfo);
        
        File dictFile = new File(DictionaryFileHelper.getDictServerDir(context), localDictFileName);
        if (isValidDictFile(dictFile, dictLocalInfo)) {
            return true;
        }
        
        File[] dictLocalDirs = DictionaryFileHelper.getDictLocalDirs(context);
        for (File dictLocalDir : dictLocalDirs) {
            dictFile = new File(dictLocalDir, localDictFileName);
            if (isValidDictFile(dictFile, dictLocalInfo)) {
                return true;
            }
        }
        
        return false;
    }
    
    public static boolean verifyAssetDictFile(Context context, File dictFile) {
        // The call ensures the defaults, and so assetDictInfoMap, are loaded before the lookup
        // below.
        if (getDefaultDictInfoList(context) == null) {
            return true;
        }
        
        String fileName = dictFile.getName();
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        
        // Files that are not bundled assets pass unchecked; an asset whose length differs from its
        // recorded dictSize is deleted if present and fails.
        DictLocalInfo dictLocalInfo = assetDictInfoMap.get(fileName);
        if (dictLocalInfo == null) {
            return true;
        }
        
        if (dictFile.length() != dictLocalInfo.dictSize) {
            if (dictFile.exists()) {
                dictFile.delete();
            }
            Logger.warn("DictionaryInfoHelper", new Exception("verifyAssetDictFile failed."));
            return false;
        }
        return true;
    }
}
