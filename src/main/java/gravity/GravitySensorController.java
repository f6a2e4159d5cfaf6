package gravity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.gravity.GravityView;

import fm.i_2;

import gm.a_2;
import gm.k_2;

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
                float x = -event.values[0];
                float y = event.values[1];
                GravityState state = gravityView.gravityState;
                float threshold = Math.min(event.accuracy, 2);
                // 按传感器方向设置世界的重力
                k_2 world = state.world;
                if (world != null) {
                    i_2 gravity = world.f;
                    if (gravity != null) {
                        gravity.a = x > 0.0F ? 10.0F : -10.0F;
                        gravity.b = y > 0.0F ? 10.0F : -10.0F;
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
                if (state.stillCountX < 10 || state.stillCountY < 10) {
                    state.lastX = x;
                    state.lastY = y;
                    int childCount = state.container.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        i_2 impulse = new i_2(x, y);
                        a_2 body = (a_2) state.container.getChildAt(i).getTag(R.id.gravity_keyboard_body_tag);
                        if (body != null) {
                            body.b(impulse, body.d.a);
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
