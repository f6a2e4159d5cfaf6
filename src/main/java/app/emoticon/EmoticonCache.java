/*
 * Keeps two lists of emoticon keys, a plain list and a resource list, in static fields that are
 * filled lazily from JSON files and written back on an IO worker. addKey goes through loadKeys,
 * creates an empty list when it gets null, adds the key if it is new and then calls saveKeys.
 * loadEntity reads one entity's JSON from a file named by the upper-cased key and parses it with
 * LoganSquare. isCyleNorTabEnabled reads a feature-config flag once and caches it.
 */
package app.emoticon;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.ads.core.FeatureConfigManager;
import appcontext.AppContextHolder;
import app.common.FileUtils;
import app.util.Logger;

public final class EmoticonCache {
   /**
    * Cached non-resource keys; null means not loaded yet, and loadKeys returns this instance
    * directly once it is set.
    */
   public static ArrayList<String> emoticonKeys;
   public static ArrayList<String> emoticonResKeys;
   public static boolean cyleNorTabFlag;
   /**
    * -1 means the flag has not been read; after the first read it is 1, so later calls return
    * cyleNorTabFlag without asking the config again.
    */
   public static int cyleNorTabState = -1;

   public static void addKey(String key, boolean resource) {
      try {
         if(resource) {
            // loadKeys returns null for an empty file or a failed parse, which overwrites the
            // field, so the null check below must follow.
            emoticonResKeys = loadKeys(true);
            if(emoticonResKeys == null) {
               emoticonResKeys = new ArrayList();
            }

            // A key already present is neither moved nor saved again.
            if(!emoticonResKeys.contains(key)) {
               emoticonResKeys.add(key);
               saveKeys(emoticonResKeys, true);
            }
         } else {
            emoticonKeys = loadKeys(false);
            if(emoticonKeys == null) {
               emoticonKeys = new ArrayList();
            }

            // recent keys go to the front
            if(!emoticonKeys.contains(key)) {
               // Example: ["a","b"] plus "c" becomes ["c","a","b"].
               emoticonKeys.add(0, key);
               saveKeys(emoticonKeys, false);
            }
         }
      } catch (Exception e) {
         // Any failure is only printed, so the list may change in memory without being saved.
         e.printStackTrace();
      }

   }

   public static boolean isCyleNorTabEnabled() {
      if(cyleNorTabState == -1) {
         ExecutorService executor = FeatureConfigManager.executor;
         // The flag is true only for the exact string "1"; a missing key yields the default "0"
         // and so false.
         cyleNorTabFlag = "1".equals(FeatureConfigManager.InstanceHolder.instance.getString("cylenor_tab", "0"));
         cyleNorTabState = 1;
      }

      return cyleNorTabFlag;
   }

   public static EmoticonEntity loadEntity(String key) {
      try {
         // The file name is the key upper-cased, so "smile" and "SMILE" read the same file.
         String json = FileUtils.readString(AppContextHolder.getInstance().getContext(), key.toUpperCase());
         if(!TextUtils.isEmpty(json)) {
            try {
               // A parse failure is logged and falls through to return null.
               EmoticonEntity entity = LoganSquare.parse(json, EmoticonEntity.class);
               return entity;
            } catch (Exception e) {
               Logger.logException(e);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Returns the cached list when present; only reads the file while the field is null.
    */
   public static ArrayList<String> loadKeys(boolean resource) {
      if(resource) {
         if(emoticonResKeys != null) {
            return emoticonResKeys;
         }
      } else if(emoticonKeys != null) {
         return emoticonKeys;
      }

      String json;
      try {
         String fileName;
         if(resource) {
            fileName = "emoticon_res_keys";
         } else {
            fileName = "emoticon_keys";
         }

         json = FileUtils.readString(AppContextHolder.getInstance().getContext(), fileName);
         // An empty or missing file caches an empty list but still returns null, so callers must
         // handle null.
         if(TextUtils.isEmpty(json)) {
            if(resource) {
               emoticonResKeys = new ArrayList();
            } else {
               emoticonKeys = new ArrayList();
            }
            return null;
         }

         try {
            if(resource) {
               // Gson decodes into a raw ArrayList, so each element's type comes from the JSON
               // values.
               emoticonResKeys = (ArrayList)(new Gson()).fromJson(json, ArrayList.class);
               ArrayList<String> resKeys = emoticonResKeys;
               return resKeys;
            } else {
               emoticonKeys = (ArrayList)(new Gson()).fromJson(json, ArrayList.class);
               ArrayList<String> keys = emoticonKeys;
               return keys;
            }
         } catch (Exception e) {
            Logger.logException(e);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Reached when reading or parsing fails; the field stays null, so the next call reads the
      // file again.
      return null;
   }

   public static void saveKeys(final ArrayList<String> keys, final boolean resource) {
      // Gson serializes the list when the IO work runs, not at call time; the UI step gets a null
      // callback.
      WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new WorkMan.WorkNextCallback() {
         @Override
         public final Object work(Object input) {
            try {
               String fileName;
               if(resource) {
                  fileName = "emoticon_res_keys";
               } else {
                  fileName = "emoticon_keys";
               }

               String json = (new Gson()).toJson(keys);
               // Uses the same file names as loadKeys, so a saved list is what the next load
               // reads.
               FileUtils.writeString(AppContextHolder.getInstance().getContext(), fileName, json);
            } catch (Exception e) {
               e.printStackTrace();
            }

            return null;
         }
      }).submit(WorkMode.UI(), null);
   }
}
