/*
 * Stores a decoded layer bitmap in the parallax view's renderer under its layer index;
 * ParallaxView holds it as bitmapListener and calls it with two arguments.
 */
package parallax;

import android.graphics.Bitmap;

import java.util.Objects;

import kotlin.Unit;

import render.ParallaxGlRenderer;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BitmapStore extends Lambda implements Function2 {
    public final ParallaxView view;

    @Override
    public final Object invoke(Object index, Object bitmapOb) {
        int ind = ((Number) index).intValue();
        Bitmap layerBitmap = (Bitmap) bitmapOb;
        Intrinsics.checkNotNullParameter(layerBitmap, "bitmap");
        ParallaxGlRenderer bitmapCache = this.view.renderer;
        Objects.requireNonNull(bitmapCache);
        // Locking the map keeps this put from interleaving with other code that synchronizes on
        // the same map; a second bitmap for the same index replaces the first.
        synchronized (bitmapCache.layerBitmaps) {
            Bitmap put = bitmapCache.layerBitmaps.put(ind, layerBitmap);
        }
        return Unit.INSTANCE;
    }

    public BitmapStore(ParallaxView view) {
        super(2);
        this.view = view;
    }
}
