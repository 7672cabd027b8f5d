/*
 * Click listener that forwards the clicked view to a handler method on DistanceMeasureActivity.
 */
package app.main;

import android.view.View;

import app.result.DistanceMeasureActivity;

public class DistanceClickListener implements View.OnClickListener {
    public final DistanceMeasureActivity activity;

    public DistanceClickListener(DistanceMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity._lambda$initEvent$4$DistanceActivity(view);
    }
}
