package sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's attitude for the parallax background: listens to the rotation sensors (game rotation vector, else
 * rotation vector) and keeps the latest rotation matrix, relative to the attitude at the last reset.
 */
public final class SensorData implements SensorEventListener {
    // the largest tilt (radians) that still moves the layers
    public static final float MAX_ANGLE = (float) (Math.PI / 4);

    public final SensorManager sensorManager;
    public final List<Sensor> sensors = new ArrayList<>();
    public final Object lock = new Object();
    public final float[] rotationMatrix = new float[9];
    public boolean listening;
    public boolean smoothingEnabled = true;

    // the attitude at the last reset; angles are measured from it
    private final float[] startMatrix = new float[9];
    private final float[] currentMatrix = new float[9];
    private boolean hasStart;

    public SensorData(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }
        if (sensor != null) {
            sensors.add(sensor);
        }
        reset();
    }

    /** Forgets the start attitude: the next reading becomes "no tilt". */
    public final void reset() {
        synchronized (lock) {
            hasStart = false;
            for (int i = 0; i < 9; i++) {
                rotationMatrix[i] = i % 4 == 0 ? 1f : 0f;
            }
        }
    }

    /** An angle folded into (-pi, pi] and limited to +-MAX_ANGLE. */
    public final float adjustAngle(float angle) {
        double folded = angle;
        while (folded > Math.PI) {
            folded -= 2 * Math.PI;
        }
        while (folded <= -Math.PI) {
            folded += 2 * Math.PI;
        }
        return (float) Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, folded));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(currentMatrix, event.values);
        synchronized (lock) {
            if (!hasStart) {
                System.arraycopy(currentMatrix, 0, startMatrix, 0, 9);
                hasStart = true;
            }
            // rotation from the start attitude: start^T * current
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 3; col++) {
                    float sum = 0f;
                    for (int k = 0; k < 3; k++) {
                        sum += startMatrix[k * 3 + row] * currentMatrix[k * 3 + col];
                    }
                    rotationMatrix[row * 3 + col] = sum;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // the rotation vector needs no calibration step
    }
}
