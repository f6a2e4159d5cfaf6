package app.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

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
      if (closeable == null) {
         return;
      }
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
   // ---- directories (created when missing) ----

   public static File getSubDir(Context context, String name) {
      File dir = new File(context.getFilesDir(), name);
      ensureDirectory(dir);
      return dir;
   }

   public static File getPrivateDir(Context context) {
      File dir = context.getFilesDir();
      ensureDirectory(dir);
      return dir;
   }

   public static File getCacheSubDir(Context context, String name) {
      File dir = new File(context.getCacheDir(), name);
      ensureDirectory(dir);
      return dir;
   }

   public static File getTmpRootDir(Context context) {
      File dir = context.getCacheDir();
      ensureDirectory(dir);
      return dir;
   }

   public static File getImageDir(Context context) {
      return getSubDir(context, "images");
   }

   public static File getStickerGroupsFile(Context context) {
      return new File(getSubDir(context, "sticker2"), "sticker2_groups");
   }

   public static boolean ensureDir(File directory) {
      return ensureDirectory(directory);
   }

   public static boolean makeDirs(File directory) {
      return ensureDirectory(directory);
   }

   public static boolean mkdirs(File directory) {
      return ensureDirectory(directory);
   }

   public static boolean isDirectory(File file) {
      return file != null && file.exists() && file.isDirectory();
   }

   public static boolean isDirReady(File directory) {
      return isDirectory(directory);
   }

   // ---- files ----

   public static boolean exists(File file) {
      return file != null && file.exists();
   }

   public static boolean fileExists(File file) {
      return exists(file);
   }

   public static boolean isExists(File file) {
      return exists(file);
   }

   public static boolean isFile(File file) {
      return exists(file) && file.isFile();
   }

   public static boolean isFileExists(File file) {
      return isFile(file);
   }

   /** A file that holds something. */
   public static boolean isValidFile(File file) {
      return isFile(file) && file.length() > 0;
   }

   public static boolean isValid(File file) {
      return isValidFile(file);
   }

   public static boolean createFile(File file) throws IOException {
      ensureDirectory(file.getParentFile());
      return file.createNewFile();
   }

   public static boolean deleteFile(File file) {
      return file != null && file.exists() && file.delete();
   }

   public static boolean deleteFile(String path) {
      return !TextUtils.isEmpty(path) && deleteFile(new File(path));
   }

   public static boolean delete(String path) {
      return deleteFile(path);
   }

   /** Deletes a file or a directory with everything in it. */
   public static boolean deleteRecursively(File file) {
      if (file == null || !file.exists()) {
         return false;
      }
      File[] children = file.listFiles();
      if (children != null) {
         for (File child : children) {
            deleteRecursively(child);
         }
      }
      return file.delete();
   }

   public static boolean deleteDir(File directory) {
      return deleteRecursively(directory);
   }

   public static boolean deleteDirectory(File directory) {
      return deleteRecursively(directory);
   }

   public static boolean renameFile(File from, File to) {
      if (!exists(from)) {
         return false;
      }
      if (to.exists()) {
         to.delete();
      }
      return from.renameTo(to);
   }

   public static boolean copyFile(File from, File to) {
      return copyFile(from, to, false);
   }

   /** Copies from into to; with sync set the copy is forced to disk before returning. */
   public static boolean copyFile(File from, File to, boolean sync) {
      if (!isFile(from) || to == null) {
         return false;
      }
      ensureDirectory(to.getParentFile());
      FileInputStream in = null;
      FileOutputStream out = null;
      try {
         in = new FileInputStream(from);
         out = new FileOutputStream(to);
         byte[] buffer = new byte[8192];
         int read;
         while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
         }
         out.flush();
         if (sync) {
            out.getFD().sync();
         }
         return true;
      } catch (IOException e) {
         LogUtils.log("Error", TAG, e, false);
         return false;
      } finally {
         closeAll(in, out);
      }
   }

   public static boolean writeToFile(File file, InputStream in) {
      ensureDirectory(file.getParentFile());
      FileOutputStream out = null;
      try {
         out = new FileOutputStream(file);
         byte[] buffer = new byte[8192];
         int read;
         while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
         }
         out.flush();
         return true;
      } catch (IOException e) {
         LogUtils.log("Error", TAG, e, false);
         return false;
      } finally {
         closeAll(in, out);
      }
   }

   /** Reads a text file (UTF-8). */
   public static String readText(File file) {
      if (!isFile(file)) {
         return null;
      }
      FileInputStream in = null;
      try {
         in = new FileInputStream(file);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         byte[] buffer = new byte[8192];
         int read;
         while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
         }
         return new String(bytes.toByteArray(), "UTF-8");
      } catch (IOException e) {
         LogUtils.log("Error", TAG, e, false);
         return null;
      } finally {
         closeAll(in);
      }
   }

   // ---- named files in the app's files dir, each holding one serialized object ----

   public static File getNamedFile(Context context, String name) {
      return new File(context.getFilesDir(), name);
   }

   public static boolean writeObjectToFile(File file, Object object) {
      ensureDirectory(file.getParentFile());
      FileOutputStream fileStream = null;
      ObjectOutputStream objectStream = null;
      try {
         fileStream = new FileOutputStream(file);
         objectStream = new ObjectOutputStream(fileStream);
         objectStream.writeObject(object);
         objectStream.flush();
         return true;
      } catch (IOException e) {
         LogUtils.log("Error", TAG, e, false);
         return false;
      } finally {
         closeAll(objectStream, fileStream);
      }
   }

   /** Writes the object under the name; with async set the write runs on its own thread. */
   public static boolean writeObject(Context context, String name, final Object object, boolean async) {
      final File file = getNamedFile(context, name);
      if (async) {
         new Thread(new Runnable() {
            @Override
            public void run() {
               writeObjectToFile(file, object);
            }
         }).start();
         return true;
      }
      return writeObjectToFile(file, object);
   }

   public static boolean write(Context context, String name, Object object, boolean async) {
      return writeObject(context, name, object, async);
   }

   public static boolean writeFile(Context context, String name, Object object, boolean async) {
      return writeObject(context, name, object, async);
   }

   public static boolean writeString(Context context, String name, String text) {
      return writeObject(context, name, text, false);
   }

   @Nullable
   public static <T> T readObject(Context context, String name, Class<T> type) {
      Object object = readObjectFromFile(getNamedFile(context, name));
      return type.isInstance(object) ? type.cast(object) : null;
   }

   @Nullable
   public static <T> T read(Context context, String name, Class<T> type) {
      return readObject(context, name, type);
   }

   @Nullable
   public static <T> T readFile(Context context, String name, Class<T> type) {
      return readObject(context, name, type);
   }

   @Nullable
   public static String readString(Context context, String name) {
      return readObject(context, name, String.class);
   }

   @Nullable
   public static String readText(Context context, String name) {
      return readString(context, name);
   }

   public static boolean removeFile(Context context, String name) {
      return deleteFile(getNamedFile(context, name));
   }

   public static boolean remove(Context context, String name) {
      return removeFile(context, name);
   }

   public static boolean delete(Context context, String name) {
      return removeFile(context, name);
   }

   public static boolean deleteFile(Context context, String name) {
      return removeFile(context, name);
   }

   /** What an unzip gave: status 0 is success; params say more about a failure. */
   public static final class UnzipResult {
      public final int status;
      public final String message;
      public final HashMap<String, String> params = new HashMap<>();

      public UnzipResult(int status) {
         this(status, status == 0 ? "success" : "unzip_failed");
      }

      public UnzipResult(int status, String message) {
         this.status = status;
         this.message = message;
      }

      public void addParam(String key, String value) {
         params.put(key, value);
      }

      public boolean isSuccess() {
         return status == 0;
      }

      @Override
      public String toString() {
         return "UnzipResult{status=" + status + ", message=" + message + ", params=" + params + "}";
      }
   }
}
