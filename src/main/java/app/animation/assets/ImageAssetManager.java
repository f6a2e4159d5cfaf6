package app.animation.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.f0_2;

import java.util.HashMap;
import java.util.Map;

import logging.AnimationLogger;

public final class ImageAssetManager {
  public static final Object bitmapLock = new Object();

  public final String imageFolder;
  public final Context context;
  @Nullable
  public com.airbnb.lottie.b imageAssetDelegate;

  public final Map<String, f0_2> imageAssets;

  public ImageAssetManager(Drawable.Callback callback, String imageAssetsFolder, com.airbnb.lottie.b delegate,
      Map<String, f0_2> imageAssets) {
    String folder = imageAssetsFolder;
    if (!TextUtils.isEmpty(folder)) {
      char lastChar = folder.charAt(folder.length() - 1);
      if (lastChar != '/') {
        folder = folder + '/';
      }
    }
    imageFolder = folder;

    if (!(callback instanceof View)) {
      AnimationLogger.warn("LottieDrawable must be inside of a view for images to work.");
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
      imageAssets.get(id).d = bitmap;
      return bitmap;
    }
  }
}
