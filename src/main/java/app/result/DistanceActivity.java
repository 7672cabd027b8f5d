/*
 * Measures a distance and then a height from the phone's tilt over a live camera preview, using a
 * stored height as the baseline. Each orientation event updates pitch, and the measure button
 * alternates between two steps tracked by state. The first step turns pitch and height into a
 * ground distance, and the second turns the new pitch and that distance into a total height. After
 * the second step the angles and formatted results are packed into a Bundle and passed to
 * DistanceDataActivity. The camera and sensor listener are acquired in onResume and released in
 * onPause, and the stored height is reloaded on each resume and after the height dialog confirms.
 */
package app.result;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weldeza.stepcount.home.R;

import java.util.Locale;

import app.main.BaseActivity;
import app.core.common.codec.StringDecoder;
import app.main.HeightInputDialog;
import app.ui.dialog.ActivityLauncher;
import app.ui.dialog.CachePrefix;
import app.ui.dialog.ContextProvider;

public class DistanceActivity extends BaseActivity implements SensorEventListener {

    /**
     * Baseline height shared by all instances; 150 is the fallback until initSensor or loadHeight
     * reads the stored value. Calculated lengths are divided by 100 before they are displayed.
     */
    public static int heightOffset = 150;

    public Camera camera = null;
    public Sensor sensor = null;
    public String firstResult = StringDecoder.decode(new byte[]{}, new byte[]{});
    public String secondResult = StringDecoder.decode(new byte[]{}, new byte[]{});

    public SensorManager sensorManager = null;
    public TextView helpButton;
    public ImageView closeButton;
    public TextView angleText;
    public TextView resultLabel;
    public TextView stateHint;
    public MeasureButton measureButton;
    public FrameLayout container;
    /**
     * Absolute pitch in degrees from the latest sensor event, read by the measure button at the
     * moment it is tapped.
     */
    public float pitch;
    /**
     * Ground distance from the first step, kept so the second step can use it.
     */
    public float distance;
    public String firstAngle;
    public String secondAngle;
    public String resultText;
    public String currentAngle;
    /**
     * Counts sensor events so the angle text is refreshed only on every fifth one.
     */
    public int sampleCount;
    // 測量步驟：0 為第一次測量，1 為第二次測量
    public int state;
    /**
     * Static, so it points at the view bound by the most recently created instance.
     */
    public static TextView heightText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before initSensor and bindListeners, because those write to
        // heightText and attach listeners to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance);
        requestPermissions();
        bindViews();
        initSensor();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released and nulled so addCameraPreview opens a fresh one on the next
        // resume.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHeight();
        // Clearing first keeps a resumed activity from stacking a second preview on top of the old
        // one.
        container.removeAllViews();
        // The preview is added only when the checked permission is granted, so a grant from the
        // request made in onCreate takes effect on the next resume.
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{}))
                == PackageManager.PERMISSION_GRANTED) {
            addCameraPreview();
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Index 1 of an orientation event is pitch; abs folds negative tilt into the range 0 to
        // 180.
        pitch = Math.abs(event.values[1]);
        // With sampleCount starting at 0, events 0, 5, 10 and so on refresh the text, while pitch
        // itself updates on every event.
        if (sampleCount % 5 == 0) {
            currentAngle = String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, new byte[]{}), pitch);
            angleText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, new byte[]{}), pitch));
        }
        sampleCount++;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Returns null if the camera cannot be opened. Failures while rotating the preview 90 degrees
     * or setting focus are swallowed, so a camera with default parameters is still returned.
     */
    public final Camera openCamera() {
        Camera cam;
        try {
            cam = Camera.open();
        } catch (Exception e) {
            return null;
        }
        try {
            cam.setDisplayOrientation(90);
            Camera.Parameters params = cam.getParameters();
            params.setFocusMode(StringDecoder.decode(new byte[]{}, new byte[]{}));
            cam.setParameters(params);
        } catch (Exception e2) {
        }
        return cam;
    }

    public final void addCameraPreview() {
        // Reuses an open camera, otherwise opens one; that can yield null, which is passed to the
        // preview view as it is.
        if (camera == null) {
            camera = openCamera();
        }

        ActivityLauncher preview = new ActivityLauncher(this, camera);
        container.addView(preview);
    }

    public void bindViews() {
        heightText = (TextView) this.findViewById(R.id.height_text);
        resultLabel = (TextView) this.findViewById(R.id.result_text);
        helpButton = (TextView) this.findViewById(R.id.help_button);
        angleText = (TextView) this.findViewById(R.id.angle_text);
        stateHint = (TextView) this.findViewById(R.id.state_hint_text);
        closeButton = (ImageView) this.findViewById(R.id.close_button);
        measureButton = (MeasureButton) this.findViewById(R.id.measure_button);
        container = (FrameLayout) this.findViewById(R.id.camera_container);
    }

    public void initSensor() {
        Object heightValue;

        // Stored height, or 150 when nothing is saved; the cast expects an Integer.
        heightValue = CachePrefix.get(this,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                150);
        heightOffset = ((Integer) heightValue).intValue();
        heightText.setText(heightOffset + StringDecoder.decode(new byte[]{}, new byte[]{}));

        sensorManager = (SensorManager) getSystemService(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        // The first-run flag defaults to true and is set to false on its first read, so only the
        // first call sees true.
        Object firstTimeValue = CachePrefix.get(this,
                StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(true));
        boolean isFirstTime = ((Boolean) firstTimeValue).booleanValue();

        if (isFirstTime) {
            CachePrefix.put(this,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(false));
        }
    }

    /**
     * Repeats the height read from initSensor so that a value changed through the dialog shows on
     * resume.
     */
    public void loadHeight() {
        Object heightValue;
        heightValue = CachePrefix.get(this,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                150);
        heightOffset = (Integer) heightValue;
        heightText.setText(heightOffset + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Values of state other than 0 and 1 leave the hint unchanged.
     */
    public final void updateStateHint() {
        if (state == 0) {
            stateHint.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (state == 1) {
            stateHint.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void bindListeners() {
        measureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 0 measures the distance and moves to step 1; the hint is updated before the
                // calculation.
                if (state == 0) {
                    state = 1;
                    updateStateHint();

                    // 計算第一次測量距離
                    double radianAngle = pitch * Math.PI / 180;
                    // Distance is the height times the tangent of the pitch in degrees. With
                    // height 150 and pitch 45, the tangent is 1, the distance is 150, and 1.5 is
                    // displayed after dividing by 100. A negative result is flipped.
                    double rawDistance = heightOffset * Math.tan(radianAngle);
                    distance = (float) rawDistance;
                    if (distance < 0) {
                        distance = -distance;
                    }

                    resultText = StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                String.format(Locale.CHINA,
                                StringDecoder.decode(new byte[]{}, new byte[]{}), distance / 100) +
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                    resultLabel.setText(resultText);

                    // Angle text from the last refreshed event, so it can lag pitch by up to four
                    // events.
                    firstAngle = currentAngle;
                    firstResult = String.format(Locale.CHINA,
                                StringDecoder.decode(new byte[]{}, new byte[]{}), distance / 100) +
                             StringDecoder.decode(new byte[]{}, new byte[]{});

                } else if (state == 1) {
                    state = 0;
                    updateStateHint();

                    // 計算第二次測量高度
                    double radianAngle2 = (pitch - 90) * Math.PI / 180;
                    // Subtracts 90 from the pitch, multiplies the tangent of that by the stored
                    // distance, then adds the baseline. With distance 150 and pitch 135, the
                    // tangent of 45 degrees is 1, so 150 + 150 = 300, or 3 after dividing by 100.
                    float heightDiff = (float) (distance * Math.tan(radianAngle2));
                    if (heightDiff < 0) {
                        heightDiff = -heightDiff;
                    }
                    float totalHeight = heightDiff + heightOffset;
                    float heightInMeters = totalHeight / 100.0F;

                    secondResult = String.format(Locale.CHINA,
                            StringDecoder.decode(new byte[]{}, new byte[]{}), heightInMeters) +
                            StringDecoder.decode(new byte[]{}, new byte[]{});

                    // Appends to the first step's text, so the label shows both results.
                    resultText += StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            String.format(Locale.CHINA,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}), heightInMeters) +
                           StringDecoder.decode(new byte[]{}, new byte[]{});
                    resultLabel.setText(resultText);

                    secondAngle = currentAngle;

                    // 傳遞數據到詳情頁
                    Bundle bundle = new Bundle();
                    // Five values go into one Bundle, which is itself put under a single extra
                    // key.
                    bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + heightOffset);
                    bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), secondResult);
                    bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), secondAngle);
                    bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), firstAngle);
                    bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), firstResult);

                    Intent intent = new Intent(DistanceActivity.this, DistanceDataActivity.class);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), bundle);
                    startActivity(intent);
                }
            }
        });


        // Sets the step 0 hint at start, since state begins at 0.
        updateStateHint();

        heightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the height after the dialog confirms, so the label and later
                // calculations use the new value.
                new HeightInputDialog(DistanceActivity.this) {
                    @Override
                    public void onConfirm() {
                        loadHeight();
                    }
                }.show();
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextProvider dialog = new ContextProvider(DistanceActivity.this);
                dialog.show();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void requestPermissions() {
        String[] permissions = {
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        };
        // Asks for all three permissions with request code 5, but only when the single checked
        // permission is denied.
        if (ContextCompat.checkSelfPermission(this,
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, permissions, 0x05);
        }
    }
}
