/*
 * Turns accelerometer readings into physics input for the bodies held in a GravityView's state.
 * Each reading flips the world's gravity to plus or minus 10 on both axes by sign. Until both axes
 * have held steady for ten readings in a row, it also pushes every child view's body with an
 * impulse equal to the reading. startListening registers the listener once, while registered stays
 * false.
 */
package gravity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.gravity.GravityView;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.World;

public final class GravitySensorController {
    public GravityView gravityView;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public boolean registered;

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int type = event.sensor.getType();
            if (type == Sensor.TYPE_ACCELEROMETER) {
                // The x reading is negated and y is kept as is; gravity, the steadiness checks and
                // the impulses all use these adjusted values.
                float x = -event.values[0];
                float y = event.values[1];
                GravityState state = gravityView.gravityState;
                // The reported accuracy, capped at 2, is the threshold. With accuracy 0 no change
                // can be below it, so both still counters reset on every reading.
                float threshold = Math.min(event.accuracy, 2);
                // 按传感器方向设置世界的重力
                World world = state.world;
                if (world != null) {
                    Vec2 gravity = world.getGravity();
                    if (gravity != null) {
                        // Only the sign matters here: x = 3.2 gives gravity.x = 10, while x = 0 or
                        // any negative value gives -10.
                        gravity.x = x > 0.0F ? 10.0F : -10.0F;
                        gravity.y = y > 0.0F ? 10.0F : -10.0F;
                    }
                }
                // 变化小于阈值时累计静止次数
                if (Math.abs(x - state.lastX) < threshold) {
                    if (state.stillCountX < 10) {
                        state.stillCountX++;
                    }
                } else {
                    state.stillCountX = 0;
                }
                if (Math.abs(y - state.lastY) < threshold) {
                    if (state.stillCountY < 10) {
                        state.stillCountY++;
                    }
                } else {
                    state.stillCountY = 0;
                }
                // Impulses stop only once both counters reach 10. lastX and lastY then stop
                // updating, so later readings are compared with the last stored pair, and a jump
                // at or above the threshold resets that counter and restarts the pushes.
                if (state.stillCountX < 10 || state.stillCountY < 10) {
                    state.lastX = x;
                    state.lastY = y;
                    int childCount = state.container.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        Vec2 impulse = new Vec2(x, y);
                        // The body is stored on each child by GravityState.addBody; children
                        // without that tag are skipped.
                        Body body = (Body) state.container.getChildAt(i).getTag(R.id.gravity_keyboard_body_tag);
                        if (body != null) {
                            body.applyLinearImpulse(impulse, body.getPosition());
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public final void startListening() {
        // The registered flag keeps the same listener from being registered twice.
        if (gravityView == null || sensorManager == null || registered) {
            return;
        }
        GravityState state = gravityView.gravityState;
        state.needsRedraw = true;
        state.container.invalidate();
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        registered = true;
    }
}
