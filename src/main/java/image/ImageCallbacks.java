package image;

import android.graphics.Bitmap;

import com.kika.parallax.image.feature.parallax.model.ParallaxImage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** What to do as a parallax image is handed over: the image, each layer's bitmap, each layer's mask, then done. */
public final class ImageCallbacks {
    public final Function1<? super ParallaxImage, Unit> onImage;
    public final Function2<? super Integer, ? super Bitmap, Unit> onLayerBitmap;
    public final Function2<? super Integer, ? super Bitmap, Unit> onMaskBitmap;
    public final Function0<Unit> onComplete;

    public ImageCallbacks(Function1 onImage, Function2 onLayerBitmap, Function2 onMaskBitmap, Function0 onComplete) {
        this.onImage = onImage;
        this.onLayerBitmap = onLayerBitmap;
        this.onMaskBitmap = onMaskBitmap;
        this.onComplete = onComplete;
    }
}
