package app.main;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One per screen: keeps the latest orientation-sensor reading and, while not paused, hands the
 * heading (azimuth, degrees) to its listeners every 50 ms. The screen registers and unregisters it
 * with the sensor manager.
 */
public class OrientationTracker implements SensorEventListener {
    public static OrientationTracker instance;

    public Activity activity;
    public SensorManager sensorManager;
    public Sensor sensor;
    public final List<OrientationListener> listeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public double orientationX;
    public double orientationY;
    public double orientationZ;
    public float azimuth;
    public boolean paused = true;

    public final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            if (paused) {
                return;
            }
            azimuth = (float) orientationX;
            for (OrientationListener listener : new ArrayList<>(listeners)) {
                listener.onOrientationUpdated();
            }
            handler.postDelayed(this, 50L);
        }
    };

    public OrientationTracker(Activity activity) {
        this.activity = activity;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public static OrientationTracker get(Activity activity) {
        if (instance == null) {
            instance = new OrientationTracker(activity);
        }
        return instance;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        orientationX = event.values[0];
        orientationY = event.values[1];
        orientationZ = event.values[2];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
