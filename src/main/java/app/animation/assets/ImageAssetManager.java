/*
 * Keeps the image asset folder, the host view's context, an optional delegate and a map of image
 * assets by id, and stores decoded bitmaps into those assets. The constructor fixes all of this
 * state once, and setBitmap then writes into the map under one lock shared by every instance.
 */
package app.animation.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.utils.Logger;

public final class ImageAssetManager {
  /**
   * Static, so a bitmap write in any manager waits for a write in any other.
   */
  public static final Object bitmapLock = new Object();

  public final String imageFolder;
  public final Context context;
  @Nullable
  public ImageAssetDelegate imageAssetDelegate;

  public final Map<String, LottieImageAsset> imageAssets;

  public ImageAssetManager(Drawable.Callback callback, String imageAssetsFolder, ImageAssetDelegate delegate,
      Map<String, LottieImageAsset> imageAssets) {
    // The folder is given a trailing slash so file names can be appended to it directly. For
    // example, "images" becomes "images/", while "images/" is left as it is. A null or empty
    // folder is kept unchanged.
    String folder = imageAssetsFolder;
    if (!TextUtils.isEmpty(folder)) {
      char lastChar = folder.charAt(folder.length() - 1);
      if (lastChar != '/') {
        folder = folder + '/';
      }
    }
    imageFolder = folder;

    // Without a View there is no context. The given map is replaced by a new empty one, and the
    // delegate is never assigned, so it stays null.
    if (!(callback instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      this.imageAssets = new HashMap<>();
      context = null;
      return;
    }

    context = ((View) callback).getContext();
    this.imageAssets = imageAssets;
    this.imageAssetDelegate = delegate;
  }

  @Nullable
  public final Bitmap setBitmap(String id, @Nullable Bitmap bitmap) {
    synchronized (bitmapLock) {
      imageAssets.get(id).setBitmap(bitmap);
      return bitmap;
    }
  }
}
