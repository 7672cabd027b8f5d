package app.result;

import android.os.Bundle;
import android.view.View;

import app.main.DistanceDataClickListener;

/** The measurement's details page opened by the distance tool; done and close both go back. */
public class DistanceDataActivity2 extends DistanceDataActivity {
    public static final String EXTRA_DATA = "distance_data";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_OBJECT_HEIGHT = "object_height";
    public static final String KEY_FIRST_ANGLE = "first_angle";
    public static final String KEY_SECOND_ANGLE = "second_angle";

    @Override
    public void bindListeners() {
        doneButton.setOnClickListener(new DistanceDataClickListener(this));
        closeButton.setOnClickListener(new DistanceDataClickListener(this));
    }

    public void _lambda$initEvent$1$DistanceDataActivity(View view) {
        goBack();
    }

    @Override
    public void readBundle(Bundle ignored) {
        Bundle bundle = getIntent().getBundleExtra(EXTRA_DATA);
        height = bundle.getString(KEY_HEIGHT);
        currentAngle = bundle.getString(KEY_DISTANCE);
        resultDetail = bundle.getString(KEY_OBJECT_HEIGHT);
        firstAngle = bundle.getString(KEY_FIRST_ANGLE);
        secondAngle = bundle.getString(KEY_SECOND_ANGLE);
        showValues();
    }
}
