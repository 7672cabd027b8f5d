/*
 * Shows a fresh height dialog on each click; the empty anonymous subclass is needed because
 * HeightInputDialog is abstract.
 */
package app.main;

import android.view.View;

import app.result.DistanceMeasureActivity;

public class HeightDialogClickListener implements View.OnClickListener {
    public final DistanceMeasureActivity activity;

    public HeightDialogClickListener(DistanceMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new HeightInputDialog(activity) {
        }.show();
    }
}
