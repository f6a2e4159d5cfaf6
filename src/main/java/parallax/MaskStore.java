package parallax;

import android.graphics.Bitmap;

import java.util.Objects;

import jk.Unit;

import render.ParallaxGlRenderer;

import tk.Function2;

import uk.Intrinsics;
import uk.Lambda;

public final class MaskStore extends Lambda implements Function2 {
    public final ParallaxView view;

    @Override
    public final Object invoke(Object index, Object bitmapOb) {
        int i = ((Number) index).intValue();
        Bitmap maskBitmap = (Bitmap) bitmapOb;
        Intrinsics.h(maskBitmap, "bitmap");
        ParallaxGlRenderer parallaxGlRenderer = view.renderer;
        Objects.requireNonNull(parallaxGlRenderer);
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
