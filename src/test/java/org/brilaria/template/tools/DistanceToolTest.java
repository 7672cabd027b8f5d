package org.brilaria.template.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import app.result.DistanceDataActivity2;
import app.result.DistanceMeasureActivity;

@RunWith(RobolectricTestRunner.class)
public class DistanceToolTest {
    private SensorManager sensorManager;

    @Before
    public void addOrientationSensor() {
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    }

    private void tilt(float pitch) {
        SensorEvent event = SensorEventBuilder.newBuilder(sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                new float[]{0f, pitch, 0f}).build();
        shadowOf(sensorManager).sendSensorEventToListeners(event);
    }

    @Test
    public void distanceThenHeightFromTheTiltOpenTheDetails() {
        ToolsBoxManage.INSTANCE.goSmartMeasureActivity(RuntimeEnvironment.getApplication());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DistanceMeasureActivity activity = Robolectric.buildActivity(DistanceMeasureActivity.class, open).setup().get();
        assertEquals("150cm", activity.heightText.getText().toString());

        tilt(-45f);
        assertEquals("45.0°", activity.angleText.getText().toString());
        activity.measureButton.performClick();
        assertEquals("1.50m", activity.resultLabel.getText().toString());

        tilt(135f);
        activity.measureButton.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DistanceDataActivity2.class.getName(), details.getComponent().getClassName());

        DistanceDataActivity2 page = Robolectric.buildActivity(DistanceDataActivity2.class, details).setup().get();
        assertEquals("1.50m", page.currentAngleView.getText().toString());
        assertEquals("3.00m", page.resultView.getText().toString());
        assertEquals("150cm", page.heightView.getText().toString());
        page.doneButton.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void heightDialogKeepsOnlyAWholeNumber() {
        DistanceMeasureActivity activity = Robolectric.buildActivity(DistanceMeasureActivity.class).setup().get();
        activity.heightText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_height);
        TextView confirm = dialog.findViewById(R.id.btn_confirm);

        input.setText("");
        confirm.performClick();
        assertTrue(dialog.isShowing());
        input.setText("170.5");
        confirm.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("150cm", activity.heightText.getText().toString());

        input.setText("170");
        confirm.performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("170cm", activity.heightText.getText().toString());
        // kept for the next visit
        DistanceMeasureActivity again = Robolectric.buildActivity(DistanceMeasureActivity.class).setup().get();
        assertEquals("170cm", again.heightText.getText().toString());
    }
}
