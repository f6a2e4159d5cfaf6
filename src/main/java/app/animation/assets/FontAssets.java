/*
 * Holds an AssetManager taken from the host view's context, two empty maps, a reusable pair key
 * and a default ".ttf" extension string.
 */
package app.animation.assets;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.MutablePair;

import java.util.HashMap;

import com.airbnb.lottie.utils.Logger;

public final class FontAssets {
  /**
   * Stays null when the callback is not a View, so any code reading through it must check for null
   * first.
   */
  @Nullable public final AssetManager assets;
  public final MutablePair<String> tempKey = new MutablePair<>();
  public final HashMap fontCache = new HashMap<>();
  public final HashMap typefaceCache = new HashMap<>();
  public String extension = ".ttf";

  public FontAssets(Drawable.Callback callback) {
    // Only a View callback can supply a Context.
    if (!(callback instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      assets = null;
    } else {
      assets = ((View) callback).getContext().getAssets();
    }
  }
}
