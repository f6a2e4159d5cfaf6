/*
 * Handles a finished dictionary download by building a local record from the downloaded info,
 * confirming its file is on disk, and merging the record into the stored dictionary list. Stored
 * records with the same engine type, dictionary type and locale but a lower version are dropped in
 * favour of the new one. The list is saved to settings and the cached list replaced only when
 * something changed. The manager is then told the dictionary is ready, with the replaced file's
 * path when that file still exists.
 */
package app.dictionary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bralerix.model.app.ObvoBexData;
import com.bralerix.model.app.ObvoBexInfo;
import com.bralerix.model.app.DictLocalInfo;

import text.TextBuilder;

import app.listeners.SettingService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DictDownloadedTask implements Runnable {
    
    public final DictionaryManager manager;
    public final ObvoBexData data;
    
    public DictDownloadedTask(DictionaryManager manager, ObvoBexData data) {
        this.manager = manager;
        this.data = data;
    }
    
    @Override
    public final void run() {
        manager.initialize();
        
        if (Log.isLoggable("DictionaryManager", Log.VERBOSE)) {
            Log.v("DictionaryManager", TextBuilder.start("onDictionaryDownloaded ").append(data.toString()).toString());
        }
        
        ObvoBexInfo downLatestInfo = data.dictInfo;
        
        // The file name is engineType_dictType_locale_version, e.g. 0_0_en_12, the same form
        // getLocalDictFileName gives, so findDictFile can locate the download under that name.
        DictLocalInfo newDictInfo = new DictLocalInfo(
                downLatestInfo.engineType,           // engineType
                data.toDownLocale,                    // toDownLocale
                downLatestInfo.locale,                // usingLocale
                downLatestInfo.version,               // version
                downLatestInfo.dictType,              // dictType
                downLatestInfo.isABTestDict,          // isABTestDict
                DictionaryFileHelper.getDictFileName(downLatestInfo),  // dictFileName
                downLatestInfo.size                   // dictSize
        );
        
        // Only update configuration if dictionary downloaded successfully
        boolean success = DictionaryInfoHelper.findDictFile(manager.context, newDictInfo, 2) != null;
        // Search flag 2 looks for the versioned name in the server directory, then the local
        // directories; if no valid file is found nothing is saved or notified.
        if (success) {
            final Context context = manager.context;
            
            // Update dictionary info
            List<DictLocalInfo> dictInfoList = new ArrayList<>();
            boolean exist = false;
            DictLocalInfo needDeletedDict = null;
            
            List<DictLocalInfo> configDictInfoList = DictionaryInfoHelper.getDictInfoList(context);
            // Example: stored version 3 and new version 5 for the same key drop the old record;
            // stored 5 and new 5 keep it, set exist, and leave the list unsaved.
            for (DictLocalInfo dictLocalInfo : configDictInfoList) {
                if (dictLocalInfo.engineType == newDictInfo.engineType 
                        && dictLocalInfo.dictType == newDictInfo.dictType 
                        && TextUtils.equals(dictLocalInfo.usingLocale, newDictInfo.usingLocale)) {
                    
                    exist = true;
                    if (dictLocalInfo.version < newDictInfo.version) {
                        // Older version gets replaced by the new one
                        needDeletedDict = dictLocalInfo;
                        continue;
                    }
                }
                dictInfoList.add(dictLocalInfo);
            }
            
            if (needDeletedDict != null || !exist) {
                dictInfoList.add(newDictInfo);
                SettingService.saveDictInfoJson(DictionaryInfoHelper.serializeDictInfoList(dictInfoList));
                DictionaryInfoHelper.dictInfoList = dictInfoList;
            }
            
            File dictFilePath = null;
            // Only the server directory is checked for the replaced record's file; when it exists
            // its absolute path goes to the manager, otherwise null.
            if (needDeletedDict != null) {
                File dictDir = DictionaryFileHelper.getDictServerDir(manager.context);
                File deletedFile = new File(dictDir, DictionaryFileHelper.getLocalDictFileName(needDeletedDict));
                dictFilePath = deletedFile;
            }
            
            if (dictFilePath != null && dictFilePath.exists()) {
                manager.notifyDictionaryReady(newDictInfo, dictFilePath.getAbsolutePath());
            } else {
                manager.notifyDictionaryReady(newDictInfo, null);
            }
        }
    }
}
