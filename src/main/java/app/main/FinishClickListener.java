/*
 * Click listener that closes the DistanceMeasureActivity it was given.
 */
package app.main;

import android.view.View;

import app.result.DistanceMeasureActivity;

public class FinishClickListener implements View.OnClickListener {
    public final DistanceMeasureActivity activity;

    public FinishClickListener(DistanceMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
