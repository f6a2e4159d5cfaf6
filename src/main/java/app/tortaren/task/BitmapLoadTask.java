/*
 * Loads a bitmap from a URI on a background thread, optionally computes its average colour, and
 * hands both to the TortaRenActivity reached through the listener, which must be a
 * TortaRenActivity.BitmapLoadCallback. loadBitmap picks the source from the URI. It reads an app
 * asset when the first path segment is android_asset, or a file when the URI string names an
 * existing file. Otherwise it decodes through a content resolver descriptor, retrying smaller on
 * OutOfMemoryError. doInBackground returns the bitmap paired with the colour or -1, and
 * onPostExecute writes both into the activity.
 */
package app.tortaren.task;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bralerix.model.CustomTheme2;
import com.bralerix.tortaren.TortaRenActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import app.common.CameraTaskUtils;

import util.BitmapUtil;
import app.common.FileUtils;

public final class BitmapLoadTask extends AsyncTask<Boolean, Void, Pair<Bitmap, Integer>> {
   public ContentResolver resolver;
   public Uri uri;
   public LoadCallback listener;
   public AssetManager assets;

   public BitmapLoadTask(Application application, @NonNull Uri uri, @NonNull LoadCallback listener) {
      resolver = application.getContentResolver();
      this.uri = uri;
      this.listener = listener;
      assets = application.getAssets();
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      Objects.requireNonNull(listener);
   }

   @Override
   protected Pair<Bitmap, Integer> doInBackground(Boolean... booleans) {
      long t1 = SystemClock.elapsedRealtime();
      Bitmap bitmap;
      try {
         bitmap = loadBitmap(uri);
      } catch (Exception e) {
         e.printStackTrace();
         bitmap = null;
      }

      long t2 = SystemClock.elapsedRealtime();
      // -1 means no average colour was computed; it stays so when no argument was passed, the flag
      // is false or loading failed.
      int pixel = -1;
      if (booleans.length > 0) {
         boolean get = booleans[0];
         if (get && bitmap != null) {
            // Average colour over all pixels
            String tag = BitmapUtil.TAG;
            // Channel sums are long so large images do not overflow int. Example: one pure red
            // (255,0,0) and one black pixel give sums 255,0,0 and averages 127,0,0, since integer
            // division truncates.
            int count = bitmap.getWidth() * bitmap.getHeight();
            int[] pixels = new int[count];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            long red = 0L;
            long green = 0L;
            long blue = 0L;
            for (int i = 0; i < count; i++) {
               int color = pixels[i];
               red += (long) (color >> 16 & 0xff);
               green += (long) (color >> 8 & 0xff);
               blue += (long) (color & 0xff);
            }
            long total = count;
            // Alpha is ignored and the result is opaque; an all-white average equals -1 and so
            // reads as no colour in onPostExecute.
            pixel = Color.rgb((int) (red / total), (int) (green / total), (int) (blue / total));
         }
      }

      return new Pair(bitmap, pixel);
   }

   @Override
   protected void onPostExecute(Pair<Bitmap, Integer> pair) {
      super.onPostExecute(pair);
      // Only a decoded bitmap updates the activity; on failure the listener is only null-checked
      // and no callback runs.
      if (pair != null && pair.first != null) {
         TortaRenActivity.BitmapLoadCallback loadCallback = (TortaRenActivity.BitmapLoadCallback) listener;
         Bitmap bitmap = (Bitmap) pair.first;
         int color = (Integer) pair.second;
         TortaRenActivity activity = loadCallback.this$0;
         // Both the original and the working background start as the same bitmap.
         activity.originalBitmap = bitmap;
         activity.backgroundBitmap = bitmap;
         activity.keyboardViews.setBackgroundBitmap(bitmap);
         CustomTheme2 theme = activity.customTheme;
         // The theme's plain background colour is reset to -1 whenever an image is loaded.
         theme.backgroundColor = -1;
         // The popup colour changes only when an average was computed.
         if (color != -1) {
            theme.popupBackgroundColor = color;
            activity.applyPopupBackground(color);
         }
         // Blur and brightness are applied after the new bitmap is in place, then the layout is
         // refreshed, and only then does the optional val$a runnable run.
         activity.applyBlur(activity.customTheme.blur, activity.customTheme.brightness);
         int keyBorderOpacity = activity.customTheme.keyBorderOpacity;
         loadCallback.this$0.refreshKeyboardLayout();
         Runnable runnable = loadCallback.val$a;
         if (runnable != null) {
            runnable.run();
         }
      } else {
         Objects.requireNonNull(listener);
      }

   }

   @WorkerThread
   public final Bitmap loadBitmap(Uri uri) throws IOException {
      List<String> segments = uri.getPathSegments();
      // Asset URIs are opened by stripping the /android_asset/ prefix from the path; the stream is
      // closed even if decoding throws.
      if (((String)segments.get(0)).equals("android_asset")) {
         InputStream is = assets.open(uri.getPath().replace("/android_asset/", ""));
         if (is == null) {
            return null;
         } else {
            try {
               return BitmapFactory.decodeStream(is);
            } finally {
               FileUtils.closeQuietly(is);
            }
         }
      } else if ((new File(uri.toString())).exists()) {
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inPreferredConfig = Bitmap.Config.ARGB_8888;
         return BitmapFactory.decodeFile(uri.toString(), options);
      } else {
         // Other URIs go through the content resolver; a null descriptor falls through to return
         // null.
         ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r");
         if (fd != null) {
            FileDescriptor file = fd.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();

            Bitmap raw;
            Bitmap result;
            try {
               try {
                  raw = BitmapFactory.decodeFileDescriptor(file);
                  result = raw;
               } catch (OutOfMemoryError e) {
                  // Retry with a downsampled decode
                  CameraTaskUtils.runCameraTask();
                  options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                  options.inJustDecodeBounds = true;
                  BitmapFactory.decodeFileDescriptor(file, null, options);
                  // outWidth / 528 is integer division before ceil, so a width of 2000 gives 3 and
                  // inSampleSize 3, while any width below 1584 ends at the minimum of 2.
                  float factor = (float)Math.ceil(options.outWidth / 528);
                  if (factor < 2.0F) {
                     factor = 2.0F;
                  }

                  options.inJustDecodeBounds = false;
                  options.inSampleSize = (int)factor;
                  result = BitmapFactory.decodeFileDescriptor(file, null, options);
                  return result;
               }
            } finally {
               // The descriptor is closed on every path, including the early return from the
               // retry.
               fd.close();
            }

            return result;
         }
      }

      return null;
   }

   public interface LoadCallback {
   }
}
