package com.kwad.sdk.core.monitor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer: when the movement (acceleration beyond gravity, in g) passes the
 * threshold it tells its listener once, until {@link #reset()}.
 */
public final class ScrollMonitor implements SensorEventListener {
    private double threshold;
    private ScrollMonitorListener listener;
    private SensorManager sensorManager;
    private boolean triggered;

    public ScrollMonitor(float threshold) {
        this.threshold = threshold;
    }

    public void setListener(ScrollMonitorListener listener) {
        this.listener = listener;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void start(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        if (listener != null) {
            listener.onStopped();
        }
    }

    public void reset() {
        triggered = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        double movement = Math.abs(g - 1.0);
        if (!triggered && movement >= threshold && listener != null) {
            triggered = true;
            listener.onTriggered(movement);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
