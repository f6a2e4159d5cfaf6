/*
 * Prepares the parallax view's renderer for a new image. It releases the existing textures, resets
 * the renderer and marks the textures for reload. It then copies in the image's background color
 * and its layer list. ParallaxController reaches it first for each applied image, before any layer
 * or mask bitmap arrives.
 */
package parallax;

import android.graphics.Color;

import com.kika.parallax.image.feature.parallax.model.Layer;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import render.ParallaxGlRenderer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImageHandler extends Lambda implements Function1 {
    public final ParallaxView view;

    @Override
    public final Object invoke(Object obj) {
        ParallaxImage parallaxImageP = (ParallaxImage) obj;
        Intrinsics.checkNotNullParameter(parallaxImageP, "parallaxImage");
        ParallaxGlRenderer parallaxGlRenderer = view.renderer;
        Objects.requireNonNull(parallaxGlRenderer);
        parallaxGlRenderer.releaseTextures();
        parallaxGlRenderer.resetState();

        parallaxGlRenderer.texturesDirty = true;
        // parseColor throws IllegalArgumentException for an unrecognized string. For "#FF8000" the
        // channels become 1.0, 128/255 ≈ 0.502 and 0.0, and alpha is dropped.
        int parseColor = Color.parseColor(parallaxImageP.getBackgroundColor());
        parallaxGlRenderer.backgroundColor = new float[]{Color.red(parseColor) / 255.0f, Color.green(parseColor) / 255.0f, Color.blue(parseColor) / 255.0f};
        List<Layer> layers = parallaxImageP.getLayers();
        Intrinsics.checkNotNullParameter(layers, "<set-?>");
        parallaxGlRenderer.layers = layers;
        return Unit.INSTANCE;
    }

    public ImageHandler(ParallaxView view) {
        super(1);
        this.view = view;
    }
}
