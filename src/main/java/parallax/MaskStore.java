/*
 * Stores a layer's mask bitmap in the renderer's mask map, keyed by layer index; it is called once
 * for each layer that has a mask.
 */
package parallax;

import android.graphics.Bitmap;

import java.util.Objects;

import kotlin.Unit;

import render.ParallaxGlRenderer;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MaskStore extends Lambda implements Function2 {
    public final ParallaxView view;

    @Override
    public final Object invoke(Object index, Object bitmapOb) {
        int i = ((Number) index).intValue();
        Bitmap maskBitmap = (Bitmap) bitmapOb;
        Intrinsics.checkNotNullParameter(maskBitmap, "bitmap");
        ParallaxGlRenderer parallaxGlRenderer = view.renderer;
        Objects.requireNonNull(parallaxGlRenderer);
        // The put runs under the map's own lock, and a repeated index overwrites the earlier mask.
        synchronized (parallaxGlRenderer.maskBitmaps) {
            parallaxGlRenderer.maskBitmaps.put(Integer.valueOf(i), maskBitmap);
        }
        return Unit.INSTANCE;
    }

    public MaskStore(ParallaxView view) {
        super(2);
        this.view = view;
    }
}
