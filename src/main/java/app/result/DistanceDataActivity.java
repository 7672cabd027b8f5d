/*
 * Shows the angles, height and result text produced by the measuring screen. onCreate binds views
 * and listeners, then reads the Bundle stored under one extra key and copies five strings from it
 * into fields and views. The done and close buttons both finish the activity.
 */
package app.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weldeza.stepcount.home.R;

import app.main.BaseActivity;
import app.core.common.codec.StringDecoder;

public class DistanceDataActivity extends BaseActivity {

    /**
     * Keys used to read the passed Bundle, each decoded once when the class loads.
     */
    public static final String KEY_CURRENT_ANGLE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_FIRST_ANGLE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SECOND_ANGLE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_HEIGHT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_RESULT_DETAIL = StringDecoder.decode(new byte[]{}, new byte[]{});

    public TextView secondAngleView;
    public TextView firstAngleView;
    public TextView resultView;
    public TextView currentAngleView;
    public TextView heightView;
    public TextView doneButton;
    public ImageView closeButton;

    public String secondAngle;
    public String firstAngle;
    public String resultDetail;
    public String currentAngle;
    public String height;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_data);
        bindViews();
        bindListeners();

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Views must already be bound here, since readBundle calls showValues, which writes to
        // them straight away.
        readBundle(bundle);
    }

    public void bindViews() {
        secondAngleView = (TextView) this.findViewById(R.id.second_angle_text);
        firstAngleView = (TextView) this.findViewById(R.id.first_angle_text);
        resultView = (TextView) this.findViewById(R.id.result_detail_text);
        currentAngleView = (TextView) this.findViewById(R.id.current_angle_text);
        heightView = (TextView) this.findViewById(R.id.height_value_text);
        doneButton = (TextView) this.findViewById(R.id.done_button);
        closeButton = (ImageView) this.findViewById(R.id.close_button);
    }

    public void bindListeners() {
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Both buttons route here, so changing this changes how either one leaves the screen.
     */
    public void goBack() {
        finish();
    }

    /**
     * Expects a non-null bundle; any key that is absent gives null from getString.
     */
    public void readBundle(Bundle bundle) {
        secondAngle = bundle.getString(KEY_SECOND_ANGLE);
        resultDetail = bundle.getString(KEY_RESULT_DETAIL);
        firstAngle = bundle.getString(KEY_FIRST_ANGLE);
        currentAngle = bundle.getString(KEY_CURRENT_ANGLE);
        height = bundle.getString(KEY_HEIGHT);
        showValues();
    }

    public void showValues() {
        // A null angle is concatenated as the text null followed by the suffix.
        secondAngleView.setText(secondAngle + StringDecoder.decode(new byte[]{}, new byte[]{}));
        firstAngleView.setText(firstAngle + StringDecoder.decode(new byte[]{}, new byte[]{}));
        currentAngleView.setText(currentAngle + StringDecoder.decode(new byte[]{}, new byte[]{}));
        resultView.setText(resultDetail);
        heightView.setText(height);
    }
}
