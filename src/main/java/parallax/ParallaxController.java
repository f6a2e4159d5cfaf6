/*
 * Turns orientation readings into a two-value tilt for the listener in a shared SensorState,
 * smoothing them within a time window, and feeds a loaded ParallaxImage to ParallaxView through an
 * ImageCallbacks bundle. applyImage sends the image first, then every layer bitmap, then every
 * mask, then a completion signal. The nested callbacks cast the controller to ParallaxView, so
 * they work only when the controller is that class.
 */
package parallax;

import android.graphics.Bitmap;
import android.hardware.SensorManager;

import com.kika.parallax.image.feature.parallax.model.Layer;
import com.kika.parallax.image.feature.parallax.model.Mask;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import image.ImageCallbacks;

import sensor.SensorData;
import sensor.SmoothingState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class ParallaxController {

    public final ImageCallbacks bitmapLoader;

    /**
     * Shared with the renderer that ParallaxView creates; it holds the sensor loop, the tilt
     * consumer and the rotation mode.
     */
    public final SensorState callbacks = new SensorState();

    public final SmoothingState filter;

    public final SensorData loadImage;
    /**
     * Wall-clock start of the smoothing window, in milliseconds; it is set at construction and
     * again on each resume.
     */
    public long lastUpdate;

    /**
     * Each call reads one orientation sample and passes a two-element tilt to the listener, if a
     * listener is set.
     */
    final class SensorLoop extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            // Stays all zeros while the sensors are not listening, so a paused controller reports
            // no tilt.
            float[] arrays = {0.0f, 0.0f, 0.0f};
            SensorData sensorData = loadImage;
            Objects.requireNonNull(sensorData);
            synchronized (sensorData.lock) {
                if (sensorData.listening) {
                    // getOrientation fills azimuth, pitch and roll in radians; azimuth is adjusted
                    // here but left out of the tilt below.
                    SensorManager.getOrientation(sensorData.rotationMatrix, arrays);
                    arrays[0] = sensorData.adjustAngle(arrays[0]);
                    arrays[1] = sensorData.adjustAngle(arrays[1]);
                    arrays[2] = sensorData.adjustAngle(arrays[2]);
                }
            }
            SensorState state = callbacks;
            float[] copy;

            // Rotation mode 1 swaps the axes, so the pair becomes roll then pitch instead of pitch
            // then roll.
            if (state.screenRotation == 1) {
                copy = new float[]{arrays[2], arrays[1]};
            } else {
                copy = new float[]{arrays[1], arrays[2]};
            }

            Function1<? super float[], Unit> listener = state.listener;

            if (listener != null) {

                float[] smoothedValues = copy;

                long currentTime = System.currentTimeMillis();

                // Smoothing is only applied during the first second after start or resume.
                if (currentTime <= lastUpdate + 1000) {
                    // With smoothing disabled the window changes nothing, because smoothedValues
                    // still refers to the raw pair.
                    boolean suppressSensorNoise = loadImage.smoothingEnabled;
                    if (suppressSensorNoise) {
                        final SmoothingState smoothingState = filter;
                        Objects.requireNonNull(smoothingState);
                        boolean z = smoothingState.firstTimestamp == 0.0f;

                        if (z) {
                            smoothingState.firstTimestamp = (float) System.nanoTime();
                        }

                        smoothingState.lastTimestamp = (float) System.nanoTime();

                        System.arraycopy(copy, 0, smoothingState.rawValues, 0, copy.length);

                        // Low-pass filter whose weight depends on the measured sample rate.
                        int i = smoothingState.sampleCount;
                        // The rate is the number of samples so far divided by the elapsed seconds.
                        // After 10 samples over 0.1 s it is 100 per second, which gives alpha =
                        // 0.1 / (0.1 + 0.01) ≈ 0.909, so each step keeps about 91% of the old
                        // value and takes 9% of the new reading.
                        float filterSensorValues = i / ((smoothingState.lastTimestamp - smoothingState.firstTimestamp) * 1.0E-9f);

                        int i3 = i + 1;
                        smoothingState.sampleCount = i3;
                        smoothingState.alpha = 0.1f / (0.1f + (1.0f / filterSensorValues));

                        // The first five samples only update the rate; filtering starts with the
                        // sixth, and the earlier calls pass on the filtered values unchanged.
                        if (i3 > 5) {
                            for (int i8 = 0; i8 < 2; i8++) {
                                smoothingState.filteredValues[i8] = (smoothingState.filteredValues[i8] * smoothingState.alpha) + (smoothingState.rawValues[i8] * (1.0f - smoothingState.alpha));
                            }
                        }

                        // A new three-element array is handed out, so the listener does not hold
                        // the filter's own array.
                        smoothedValues = new float[3];
                        System.arraycopy(smoothingState.filteredValues, 0, smoothedValues, 0, smoothingState.filteredValues.length);
                    }

                    listener.invoke(smoothedValues);
                } else {
                    listener.invoke(copy);
                }
            }
            return Unit.INSTANCE;
        }

        SensorLoop() {
            super(0);
        }
    }

    final class ImageLoaded extends Lambda implements Function1 {

        ImageLoaded() {
            super(1);
        }

        /**
         * Clears the sensor data and the smoothing window so that the new image starts from fresh
         * readings, then forwards the image to the view's image handler.
         */
        public final Object invoke(Object obj) {
            ParallaxImage it = (ParallaxImage) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            loadImage.reset();
            final SmoothingState smoothingState = filter;
            smoothingState.firstTimestamp = 0.0f;
            smoothingState.lastTimestamp = 0.0f;
            smoothingState.sampleCount = 0;
            smoothingState.alpha = 0.0f;
            ((ParallaxView) ParallaxController.this).imageListener.invoke(it);
            return Unit.INSTANCE;
        }
    }

    final class BackgroundLoaded extends Lambda implements Function2 {

        BackgroundLoaded() {
            super(2);
        }

        public final Object invoke(Object obj, Object obj2) {
            int intValue = ((Number) obj).intValue();
            Bitmap bitmap = (Bitmap) obj2;
            // Forwards a layer bitmap and its layer index to the view's bitmap store.
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            ((ParallaxView) ParallaxController.this).bitmapListener.invoke(intValue, bitmap);
            return Unit.INSTANCE;
        }
    }

    final class LayerMaskBitmapsLoaded extends Lambda implements Function2 {

        LayerMaskBitmapsLoaded() {
            super(2);
        }

        public final Object invoke(Object obj, Object obj2) {
            int intValue = ((Number) obj).intValue();
            Bitmap bitmap = (Bitmap) obj2;
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            ((ParallaxView) ParallaxController.this).maskListener.invoke(intValue, bitmap);
            return Unit.INSTANCE;
        }
    }

    final class AllLoaded extends Lambda implements Function0 {

        AllLoaded() {
            super(0);
        }

        /**
         * Signals that all bitmaps were delivered, so the view marks the renderer's textures for
         * reload.
         */
        public final Object invoke() {
            ((ParallaxView) ParallaxController.this).readyListener.invoke();
            return Unit.INSTANCE;
        }
    }

    public ParallaxController(SensorData sensorData) {
        this.loadImage = sensorData;
        // The callbacks are bundled in the order image, layer bitmap, mask bitmap, completion,
        // which is also the order in which applyImage fires them.
        this.bitmapLoader = new ImageCallbacks(new ImageLoaded(), new BackgroundLoaded(), new LayerMaskBitmapsLoaded(), new AllLoaded());
        this.filter = new SmoothingState();
        this.callbacks.callback = new SensorLoop();
        // Starting the window here means smoothing also applies during the first second after
        // construction.
        this.lastUpdate = System.currentTimeMillis();
    }

    public final void applyImage(ParallaxImage parallaxImage) {

        ImageCallbacks imageCallbacks = bitmapLoader;
        Objects.requireNonNull(imageCallbacks);

        ((Function1) imageCallbacks.onImage).invoke(parallaxImage);

        List<Layer> layers = parallaxImage.getLayers();

        for (Layer layer: layers) {
            int layerIndex = layer.getIndex();
            ((Function2) imageCallbacks.onLayerBitmap).invoke(layerIndex, layer.getBitmap());
        }

        // Masks are sent only after every layer bitmap, and layers without a mask are skipped; an
        // empty layer list sends just the image and the completion signal.
        for (Layer layer: layers) {
            Mask mask = layer.getMask();
            if (mask != null) {
                int layerIndex = layer.getIndex();
                ((Function2) imageCallbacks.onMaskBitmap).invoke(layerIndex, mask.getBitmap());
            }
        }

        ((Function0) imageCallbacks.onComplete).invoke();
    }
}
