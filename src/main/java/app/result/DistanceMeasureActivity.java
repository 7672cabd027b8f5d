package app.result;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;

import app.main.AppUtils;
import app.main.DistanceClickListener;
import app.main.FinishClickListener;
import app.main.HeightDialogClickListener;
import app.main.OpenDialogClickListener;

/**
 * Distance and height measuring: the phone is held at the user's height (kept in preferences by
 * the height dialog). Aiming at the foot of an object gives its distance from the tilt angle,
 * aiming at its top then gives its height; the second step opens the details page.
 */
public class DistanceMeasureActivity extends DistanceActivity {
    /** The preference the height dialog saves the user's height (cm) under. */
    public static final String KEY_PERSONAL_HEIGHT = "personal_height";

    /** Ground distance (cm) to the point aimed at, for the eye height (cm) and the tilt (degrees). */
    public static float groundDistance(int eyeHeight, float pitch) {
        return Math.abs((float) (eyeHeight * Math.tan(Math.toRadians(pitch))));
    }

    /** Height (cm) of the top aimed at from the given ground distance (cm) and tilt (degrees). */
    public static float objectHeight(float distance, float pitch, int eyeHeight) {
        return Math.abs((float) (distance * Math.tan(Math.toRadians(pitch - 90)))) + eyeHeight;
    }

    @Override
    public void initSensor() {
        refreshHeight();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    public void loadHeight() {
        refreshHeight();
    }

    public void refreshHeight() {
        heightOffset = (Integer) AppUtils.get(this, KEY_PERSONAL_HEIGHT, 150);
        heightText.setText(heightOffset + "cm");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        pitch = Math.abs(event.values[1]);
        currentAngle = String.format(Locale.CHINA, "%.1f", pitch);
        angleText.setText(currentAngle + "°");
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        measureButton.setOnClickListener(new DistanceClickListener(this));
        closeButton.setOnClickListener(new FinishClickListener(this));
        heightText.setOnClickListener(new HeightDialogClickListener(this));
        helpButton.setOnClickListener(new OpenDialogClickListener(this));
    }

    /** The measure button: first the distance, then the height and the details page. */
    public void _lambda$initEvent$4$DistanceActivity(View view) {
        if (state == 0) {
            state = 1;
            updateStateHint();
            distance = groundDistance(heightOffset, pitch);
            firstAngle = currentAngle;
            firstResult = String.format(Locale.CHINA, "%.2fm", distance / 100);
            resultText = firstResult;
            resultLabel.setText(resultText);
        } else {
            state = 0;
            updateStateHint();
            float height = objectHeight(distance, pitch, heightOffset);
            secondAngle = currentAngle;
            secondResult = String.format(Locale.CHINA, "%.2fm", height / 100);
            resultText = firstResult + " / " + secondResult;
            resultLabel.setText(resultText);

            Bundle bundle = new Bundle();
            bundle.putString(DistanceDataActivity2.KEY_HEIGHT, heightOffset + "cm");
            bundle.putString(DistanceDataActivity2.KEY_DISTANCE, firstResult);
            bundle.putString(DistanceDataActivity2.KEY_OBJECT_HEIGHT, secondResult);
            bundle.putString(DistanceDataActivity2.KEY_FIRST_ANGLE, firstAngle);
            bundle.putString(DistanceDataActivity2.KEY_SECOND_ANGLE, secondAngle);
            Intent intent = new Intent(this, DistanceDataActivity2.class);
            intent.putExtra(DistanceDataActivity2.EXTRA_DATA, bundle);
            startActivity(intent);
        }
    }
}
