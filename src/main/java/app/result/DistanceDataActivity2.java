package app.result;

import android.view.View;

/**
 * The measurement's details page under the name app.main.DistanceDataClickListener gives it: the
 * app's DistanceDataActivity.
 */
public class DistanceDataActivity2 extends DistanceDataActivity {
    /** Done and close, in the form app.main.DistanceDataClickListener calls them. */
    public void _lambda$initEvent$1$DistanceDataActivity(View view) {
        goBack();
    }
}
