package com.kwad.sdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer: when the movement (acceleration beyond gravity, in g) passes the
 * threshold it tells its listener once, until {@link #resume()}.
 */
public final class ShakeDetector implements SensorEventListener {
    private double threshold;
    private ShakeListener listener;
    private SensorManager sensorManager;
    private boolean triggered;

    public ShakeDetector(float threshold) {
        this.threshold = threshold;
    }

    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void register(Context context) {
        if (context == null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregister(Context context) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        if (listener != null) {
            listener.onShakeCancel();
        }
    }

    /** Listens again after a shake was reported. */
    public void resume() {
        triggered = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double movement = Math.abs(Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH - 1.0);
        if (!triggered && movement >= threshold && listener != null) {
            triggered = true;
            listener.onShake(movement);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
