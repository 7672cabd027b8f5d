/*
 * Shows device tilt. Orientation-sensor events update the roll and pitch texts and two disabled
 * bars on every fifth event. Accelerometer and magnetometer readings build a rotation matrix whose
 * roll and pitch move a pointer on BitmapPointerView, kept inside its dial. Listeners are
 * registered in onResume and removed in onPause, both only after initExtras has set sensorManager.
 */
package app.result;

import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.text.DecimalFormat;

import org.brilaria.template.tools.R;

import core.util.text.codec.StringDecoder;

import app.main.BaseActivity;

public class SensorAngleActivity extends BaseActivity implements SensorEventListener {

    /**
     * Counts orientation events so the texts and bars are redrawn only on every fifth one.
     */
    public int i = 0;
    public TextView zAngleText;
    public TextView pitchAngleText;
    public AppCompatSeekBar rollSeekBar;
    public ValueBar pitchBar;
    public BitmapPointerView pointerView;
    public SensorManager sensorManager;

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sensor_angle;
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initData() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorAngleActivity.this.finish();
            }
        });
        pointerView = (BitmapPointerView) findViewById(R.id.pointerView);
        ImageView compassImage = (ImageView) findViewById(R.id.compassImage);
        zAngleText = (TextView) findViewById(R.id.zAngleText);
        pitchAngleText = (TextView) findViewById(R.id.pitchAngleText);
        pitchBar = (ValueBar) findViewById(R.id.pitchBar);
        rollSeekBar = (AppCompatSeekBar) findViewById(R.id.rollSeekBar);
    }


    @Override
    public void initExtras() {
        // The service name is decoded at run time, and the result is cast to SensorManager.
        sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 设置水平仪显示       reset the seek bar and set false setting to prevent user from editing
        pitchBar.setProgress(0);
        // Both bars are disabled so only sensor events move them.
        pitchBar.setEnabled(false);
        rollSeekBar.setProgress(0);
        rollSeekBar.setEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);    //Class is not listening anymore
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    //The following is the Code for Compass    compass
    public final float[] accelerometerValues = new float[3];
    /**
     * The latest readings, reused across events; until both sensors report, they stay zero.
     */
    public final float[] magnetometerValues = new float[3];
    public final float[] orientationValues = new float[3];
    public final float[] rotationMatrix = new float[9];


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // 判空
        if (sensorEvent == null) {
            return;
        }

        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // The check passes when i is 0, 5, 10 and so on, which throttles the formatting and
            // text updates.
            if ((i % 5) == 0) {
                DecimalFormat df = new DecimalFormat();
                df.applyPattern(StringDecoder.decode(new byte[]{}, new byte[]{}));
                float roll = Math.abs(sensorEvent.values[2]);//Roll Angle 横滚角度
                zAngleText.setText(df.format(roll) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                float pitch = Math.abs(sensorEvent.values[1]);   // push the pitch angle in pitchAngleText 俯仰角度
                pitchAngleText.setText(df.format(pitch) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Pitch is inverted around 40 and roll shifted by 40; for example a pitch of 10
                // gives progress 30 and a roll of -10 gives 30.
                pitchBar.setProgress(40 - (int) sensorEvent.values[1]);   // 设置水平仪显示
                rollSeekBar.setProgress((int) sensorEvent.values[2] + 40);     // 设置水平仪显示
            }
            i++;

        }

        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied out because the framework may reuse the event's array after
            // the callback returns.
            System.arraycopy(sensorEvent.values, 0, accelerometerValues, 0, accelerometerValues.length);
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(sensorEvent.values, 0, magnetometerValues, 0, magnetometerValues.length);
        }

        //get rotationMatrix from accelerometerValues and magnetometerValues
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);
        SensorManager.getOrientation(rotationMatrix, orientationValues);

        // move the pointer by roll and pitch, scaled so that 90 degrees reaches the outer radius
        BitmapPointerView view = pointerView;
        // Roll is negated, so a positive roll moves the pointer toward smaller x.
        double roll = -orientationValues[2];
        double pitch = orientationValues[1];
        float outerRadius = view.baseHalfWidth;
        float maxDistance = outerRadius - view.pointerHalfSize;
        // Pixels per radian: with baseHalfWidth 200 this gives 200 / 1.5708 ≈ 127.3, so a 45
        // degree (0.785 rad) tilt moves the pointer 100 px.
        double scale = outerRadius / Math.toRadians(90.0);
        PointF position = new PointF((float) (view.pointerOrigin.x + roll * scale), (float) (view.pointerOrigin.y + pitch * scale));
        view.pointerPosition = position;
        float dx = position.x - view.pointerOrigin.x;
        float dy = view.pointerOrigin.y - position.y;
        // keep the pointer inside the dial
        if (dx * dx + dy * dy - maxDistance * maxDistance > 0.0F) {
            double angle = Math.atan2(position.y - view.pointerOrigin.y, position.x - view.pointerOrigin.x);
            if (angle < 0.0) {
                // Adding 2π keeps the angle in 0 to 2π; the cosine and sine are unchanged.
                angle += 6.283185307179586;
            }
            position.set((float) (view.pointerOrigin.x + Math.cos(angle) * maxDistance),
                    (float) (view.pointerOrigin.y + maxDistance * Math.sin(angle)));
        }
        // Redraws the view at the new pointerPosition.
        view.invalidate();

        //END OF Code for compass
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        //sensor accuracy changed
    }


}
