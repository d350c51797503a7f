/*
 * Listens to the accelerometer and reports shakes. startListening registers at UI rate when a
 * sensor exists, and stopListening unregisters. Each reading is checked first against the
 * threshold, then against the one-second gap.
 */
package util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener when the phone is shaken: an acceleration above 15 m/s² on any axis beside
 * gravity, at most once a second, while listening.
 */
public class ShakeDetector implements SensorEventListener {
    /**
     * Readings include gravity, so the limit adds it: about 24.81 m/s² in all.
     */
    private static final float SHAKE_THRESHOLD = 15f + SensorManager.GRAVITY_EARTH;
    private static final long MIN_INTERVAL_MS = 1000;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListener listener;
    /**
     * Starts at 0, so the first shake always clears the interval check.
     */
    private long lastShakeTime;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void startListening() {
        // With no sensor service or no accelerometer nothing registers, and the listener never
        // fires.
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stopListening() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = Math.abs(event.values[0]);
        float y = Math.abs(event.values[1]);
        float z = Math.abs(event.values[2]);
        // Any single axis at or above the limit counts; e.g. x=26, y=3, z=9.8 passes.
        if (x < SHAKE_THRESHOLD && y < SHAKE_THRESHOLD && z < SHAKE_THRESHOLD) {
            return;
        }
        long now = System.currentTimeMillis();
        // Shakes at 5000 and 5600 ms: the second one is dropped, and one at 6100 passes, because
        // lastShakeTime is updated only on a pass.
        if (now - lastShakeTime < MIN_INTERVAL_MS) {
            return;
        }
        // This is set even when no listener is attached, so such shakes still start the interval.
        lastShakeTime = now;
        if (listener != null) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
