package app.common;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public final class FileUtils {
    public static final String TAG;

    static {
        ArrayList errorListeners = LogUtils.errorListeners;
        TAG = "FileUtils";
    }

    @Nullable
   public static <T> T readObjectFromFile(File file) {
      if (!(file.exists() && file.isFile())) {
         return null;
      }
      FileInputStream fileStream = null;
      ObjectInputStream objectStream = null;
      try {
         fileStream = new FileInputStream(file);
         objectStream = new ObjectInputStream(fileStream);
         return (T) objectStream.readObject();
      } catch (Exception e) {
         return null;
      } finally {
         closeAll(objectStream, fileStream);
      }
   }

   public static void closeAll(Closeable... closeables) {
      try {
         Closeable[] array = closeables;
         int count = closeables.length;

         for(int index = 0; index < count; ++index) {
            Closeable closeable = array[index];
            if (closeable != null) {
               closeable.close();
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public static void closeQuietly(Closeable closeable) {
      try {
         closeable.close();
      } catch (IOException e) {
         LogUtils.log("Error", TAG, e, false);
      }
   }

   public static boolean ensureDirectory(@Nullable File directory) {
      if (directory != null) {
         return directory.exists() && directory.isDirectory() ? true : directory.mkdirs();
      } else {
         return false;
      }
   }
}
