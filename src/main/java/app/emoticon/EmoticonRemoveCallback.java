/*
 * Work step that deletes the stored file named by the key upper-cased, the same naming loadEntity
 * reads; any failure is only printed, and the step returns null.
 */
package app.emoticon;

import com.kika.modulesystem.workman.WorkMan;

import appcontext.AppContextHolder;
import app.common.FileUtils;

public final class EmoticonRemoveCallback implements WorkMan.WorkNextCallback {
   public final String key;

   public EmoticonRemoveCallback(String key) {
      this.key = key;
   }

   @Override
   public final Object work(Object input) {
      try {
         FileUtils.remove(AppContextHolder.getInstance().getContext(), this.key.toUpperCase());
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }
}
