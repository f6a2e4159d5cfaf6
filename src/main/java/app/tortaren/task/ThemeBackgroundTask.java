/*
 * Prepares a theme background off the main thread by optionally blurring the bitmap and then
 * scaling it. It installs the result as the background of the TortaRenActivity reached through the
 * callback, which must be a TortaRenActivity.BackgroundTaskCallback.
 */
package app.tortaren.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bralerix.tortaren.TortaRenActivity;

import app.common.CameraTaskUtils;

import util.BitmapUtil;
import app.util.Logger;

public final class ThemeBackgroundTask extends AsyncTask<Void, Void, Bitmap> {
   public Context context;
   public Bitmap bitmap;
   public float scale;
   public int blurRadius;
   public TortaRenActivity.TaskCallback callback;

   public ThemeBackgroundTask(@NonNull Context context, @NonNull Bitmap bitmap, float scale, int blurRadius,
         @NonNull TortaRenActivity.TaskCallback callback) {
      this.context = context;
      this.bitmap = bitmap;
      this.scale = scale;
      this.blurRadius = blurRadius;
      this.callback = callback;
   }

   @Override
   @RequiresApi(
         api = 17
   )
   protected Bitmap doInBackground(Void... voids) {
      Bitmap result = bitmap;
      // A radius of 0 skips blurring; a null or recycled bitmap with a non-zero radius yields
      // null.
      if (blurRadius != 0) {
         String tag = BitmapUtil.TAG;
         if (result != null && !result.isRecycled()) {
            try {
               result = BitmapUtil.blur(context, result, blurRadius);
            } catch (Throwable e) {
               if (e instanceof OutOfMemoryError) {
                  CameraTaskUtils.runCameraTask();
               }
               Logger.logError(e);
            }
         } else {
            result = null;
         }
      }

      // Scaling applies only to factors above 1 and runs after any blur.
      if (result != null && scale > 1.0F) {
         result = BitmapUtil.scaleBitmap(context, result, scale);
      }

      return result;
   }

   @Override
   protected void onPostExecute(Bitmap bitmap) {
      super.onPostExecute(bitmap);
      TortaRenActivity activity = ((TortaRenActivity.BackgroundTaskCallback) callback).this$0;
      // The activity receives the result even when it is null.
      activity.backgroundBitmap = bitmap;
      activity.keyboardViews.setBackgroundBitmap(bitmap);
   }
}
