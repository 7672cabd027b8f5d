/*
 * Shows a new SimpleDialog over the measuring activity on every click.
 */
package app.main;

import android.view.View;

import app.result.DistanceMeasureActivity;

public class OpenDialogClickListener implements View.OnClickListener {
    public final DistanceMeasureActivity activity;

    public OpenDialogClickListener(DistanceMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SimpleDialog(activity).show();
    }
}
