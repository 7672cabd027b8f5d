/*
 * Click listener that forwards the clicked view to a handler method on DistanceDataActivity2.
 */
package app.main;

import android.view.View;

import app.result.DistanceDataActivity2;

public class DistanceDataClickListener implements View.OnClickListener {
    public final DistanceDataActivity2 activity;

    public DistanceDataClickListener(DistanceDataActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity._lambda$initEvent$1$DistanceDataActivity(v);
    }
}
