package app.result;

import android.view.View;

/**
 * The distance tool under the name the tools module gives it (ToolsBoxManage, app.main's click
 * listeners and height dialog): the app's DistanceActivity, with its screen, sensor, settings and
 * measuring as they stand.
 */
public class DistanceMeasureActivity extends DistanceActivity {
    /** The height dialog's confirm: the screen reads the saved height again. */
    public void refreshHeight() {
        loadHeight();
    }

    /** The measure button's click, in the form app.main.DistanceClickListener calls it. */
    public void _lambda$initEvent$4$DistanceActivity(View view) {
        measureButton.callOnClick();
    }
}
