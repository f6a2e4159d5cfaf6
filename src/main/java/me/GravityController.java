/*
 * Drives a physics scene of theme icons from the accelerometer. initialize adds one ImageView per
 * theme layer to the GravityView and registers a local broadcast receiver. Keyboard-shown and
 * keyboard-hidden broadcasts then call showGravity and hideGravity, which register or drop the
 * sensor and orientation listeners. Each accelerometer reading sets the world gravity to plus or
 * minus 10 on each axis and, until the device has held still, pushes every tagged body with an
 * impulse. Its state is shared with the view's GravityState: the world, the container, the last
 * reading and the stillness counters.
 */
package me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.gravity.GravityView;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.World;

import app.keyboard.ui.PanelAccess;
import gravity.GravityState;
import keyboard.theme.KeyboardConfig;
import utils.ScreenUtils;
import theme3.BaseTheme;

public final class GravityController {
    public Context context;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public GravityView gravityView;
    /**
     * Set by the orientation listener while in landscape; it chooses which axis mapping the sensor
     * listener uses.
     */
    public boolean isReversed = false;

    /**
     * True while the listeners are registered; it keeps show and hide from registering or
     * unregistering twice.
     */
    public boolean isRegistered = false;

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x;
                float y;
                // Device axes are mapped to screen axes. In portrait, x is negated and y is kept.
                // In landscape the axes swap, and both signs flip unless isReversed is set. For
                // example, in landscape and not reversed, values (1, 9) give x = -9 and y = -1.
                if (ScreenUtils.isPortrait()) {
                    x = -event.values[0];
                    y = event.values[1];
                } else {
                    if (isReversed) {
                        x = event.values[1];
                        y = event.values[0];
                    } else {
                        x = -event.values[1];
                        y = -event.values[0];
                    }
                }
                GravityState engine = gravityView.gravityState;
                // The threshold is the accuracy status capped at SENSOR_STATUS_ACCURACY_MEDIUM
                // (2). For example, HIGH accuracy (3) gives a threshold of 2, so any move under 2
                // units counts as unchanged.
                float threshold = Math.min(event.accuracy, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
                World world = engine.world;
                if (world != null) {
                    Vec2 gravity = world.getGravity();
                    if (gravity != null) {
                        // Only the sign of each axis sets world gravity: a positive reading gives
                        // 10, and zero or negative gives -10. For example, x = 0.3 sets gravity.x
                        // to 10.
                        gravity.x = x > 0.0F ? 10.0F : -10.0F;
                        gravity.y = y > 0.0F ? 10.0F : -10.0F;
                    }
                }
                // count readings in a row that barely changed on each axis, up to 10
                float deltaX = Math.abs(x - engine.lastX);
                float deltaY = Math.abs(y - engine.lastY);
                if (deltaX < threshold) {
                    if (engine.stillCountX < 10) {
                        engine.stillCountX++;
                    }
                } else {
                    engine.stillCountX = 0;
                }
                if (deltaY < threshold) {
                    if (engine.stillCountY < 10) {
                        engine.stillCountY++;
                    }
                } else {
                    engine.stillCountY = 0;
                }
                // The reading counts as stable only after 10 near-unchanged readings in a row on
                // both axes. Until then the last reading is updated each time, so every delta is
                // measured from the previous sample. Once stable, deltas are measured from the
                // last reading taken before stability.
                boolean stable = true;
                if (engine.stillCountX < 10 || engine.stillCountY < 10) {
                    engine.lastX = x;
                    engine.lastY = y;
                    stable = false;
                }
                // while the device still moves, push every body along the new reading
                if (!stable) {
                    int childCount = engine.container.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        // The impulse equals the mapped reading, so a stronger tilt pushes harder.
                        Vec2 force = new Vec2(x, y);
                        // Child views without a body tag are skipped.
                        Body body = (Body) engine.container.getChildAt(i).getTag(R.id.gravity_keyboard_body_tag);
                        if (body != null) {
                            body.applyLinearImpulse(force, body.getPosition());
                        }
                    }
                }
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    public OrientationEventListener orientationListener = new OrientationEventListener(PanelAccess.getContext(), SensorManager.SENSOR_DELAY_UI) {
        @Override
        public final void onOrientationChanged(int orientation) {
            // Only angles near 90 and near 270 degrees change isReversed. Any other angle,
            // including -1 for ORIENTATION_UNKNOWN, keeps the last value.
            if (orientation > 80 && orientation < 100) {
                isReversed = false;
            } else if (orientation > 260 && orientation < 280) {
                isReversed = true;
            }
        }
    };

    public BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A null intent, a null action or any other action is ignored.
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if ("com.ikeyboard.theme.crystal.diamonds.KEYBOARD_HIDDEN".equals(action)) {
                    hideGravity();
                } else if ("com.ikeyboard.theme.crystal.diamonds.KEYBOARD_SHOWN".equals(action)) {
                    showGravity();
                }
            }
        }
    };

    public final void hideGravity() {
        GravityView view = gravityView;
        // Nothing happens unless initialize has set the view and sensor manager and the listeners
        // are currently registered.
        if (view != null && sensorManager != null && isRegistered) {
            GravityState engine = view.gravityState;
            engine.needsRedraw = false;
            // The container is invalidated so the cleared needsRedraw flag takes effect on its
            // next draw.
            engine.container.invalidate();
            sensorManager.unregisterListener(sensorListener, accelerometer);
            orientationListener.disable();
            isRegistered = false;
        }
    }

    public final void showGravity() {
        GravityView view = gravityView;
        // Mirrors hideGravity: it sets needsRedraw, invalidates the container, registers the
        // sensor at UI rate and enables orientation tracking.
        if (view != null && sensorManager != null && !isRegistered) {
            GravityState engine = view.gravityState;
            engine.needsRedraw = true;
            engine.container.invalidate();
            try {
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                orientationListener.enable();
            } catch (Exception e) {
            }
            // The flag is set after the try block, so it follows the registration attempt rather
            // than its outcome.
            isRegistered = true;
        }
    }

    /**
     * This must run before show or hide can do anything, because it sets gravityView and
     * sensorManager. When the sensor service is absent it returns before adding any views or the
     * receiver.
     */
    public final void initialize(Context context, BaseTheme theme, GravityView gravityView) {
        this.context = context;
        this.gravityView = gravityView;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // All icons share one layout params object, and each icon is centered in the view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        for (KeyboardConfig.IconConfig iconConfig : theme.getLayers()) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(theme.getDrawableOrDefault(iconConfig.name));
            // View tags carry each layer's shape flag and density onto that layer's view.
            iconView.setTag(R.id.gravity_keyboard_view_circle_tag, Boolean.valueOf(iconConfig.shape));
            iconView.setTag(R.id.gravity_keyboard_view_density_tag, Float.valueOf(iconConfig.density));
            gravityView.addView(iconView, layoutParams);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ikeyboard.theme.crystal.diamonds.KEYBOARD_HIDDEN");
        filter.addAction("com.ikeyboard.theme.crystal.diamonds.KEYBOARD_SHOWN");
        // The receiver is registered on the local broadcast manager, so only broadcasts sent
        // within this app reach it.
        LocalBroadcastManager.getInstance(context).registerReceiver(keyboardReceiver, filter);
    }
}
