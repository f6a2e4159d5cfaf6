/*
 * Binds the parallax controller to a GLSurfaceView. It creates the renderer that shares the
 * controller's SensorState and the four stores that receive image data. pause, resume and release
 * control sensor listening and rendering.
 */
package parallax;

import android.content.Context;
import android.hardware.Sensor;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.Objects;

import render.ParallaxGlRenderer;

import sensor.SensorData;
import sensor.SmoothingState;

import kotlin.jvm.internal.Intrinsics;

public final class ParallaxView extends ParallaxController {

    public final GLSurfaceView surfaceView;
    public final ParallaxGlRenderer renderer;
    public final ImageHandler imageListener;
    public final BitmapStore bitmapListener;
    public final MaskStore maskListener;
    public final ReadyFlagSetter readyListener;

    public ParallaxView(GLSurfaceView gLSurfaceView, SensorData sensorData, Context context) {
        super(sensorData);
        Intrinsics.checkNotNullParameter(gLSurfaceView, "gLSurfaceView");
        Intrinsics.checkNotNullParameter(context, "context");
        this.surfaceView = gLSurfaceView;
        // The renderer receives the same SensorState as the controller, so both see the same
        // sensor loop and listener.
        ParallaxGlRenderer parallaxGlRenderer = new ParallaxGlRenderer(context, this.callbacks);
        this.renderer = parallaxGlRenderer;

        this.imageListener = new ImageHandler(this);
        this.bitmapListener = new BitmapStore(this);
        this.maskListener = new MaskStore(this);
        this.readyListener = new ReadyFlagSetter(this);
        gLSurfaceView.setRenderer(parallaxGlRenderer);
    }

    public final void release() {
        // Pausing first stops sensor input and the surface's rendering before the textures and the
        // shader program are deleted.
        pause();
        Objects.requireNonNull(this.bitmapLoader);
        this.renderer.releaseTextures();
        GLES20.glDeleteProgram(this.renderer.program);
        this.renderer.resetState();
    }

    public final void pause() {
        SensorData sensorData = this.loadImage;
        for (Sensor sensor : sensorData.sensors) {
            sensorData.sensorManager.unregisterListener(sensorData, sensor);
        }
        // Clearing the flag makes the sensor loop report zero angles until resume.
        sensorData.listening = false;
        this.loadImage.reset();
        SmoothingState smoothingState = this.filter;
        smoothingState.firstTimestamp = 0.0f;
        smoothingState.lastTimestamp = 0.0f;
        smoothingState.sampleCount = 0;
        smoothingState.alpha = 0.0f;
        ParallaxGlRenderer parallaxGlRenderer = this.renderer;
        Objects.requireNonNull(parallaxGlRenderer);
        // The renderer's offset is set back to zero, so no stale offset remains after the pause.
        parallaxGlRenderer.offset =  new float[]{0.0f, 0.0f};
        this.surfaceView.onPause();
    }

    public final void resume() {

        // Restarting the window here gives each resume a fresh second of smoothed readings.
        this.lastUpdate = System.currentTimeMillis();

        SensorData sensorData = this.loadImage;
        for (Sensor sensor : sensorData.sensors) {
            // Delay code 1 is SensorManager.SENSOR_DELAY_GAME. SensorData itself is the listener,
            // matching the instance that pause unregisters.
            sensorData.sensorManager.registerListener(sensorData, sensor, 1);
        }
        sensorData.listening = true;

        ParallaxGlRenderer parallaxGlRenderer = this.renderer;
        Objects.requireNonNull(parallaxGlRenderer);

        this.surfaceView.onResume();
    }
}
