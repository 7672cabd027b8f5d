package com.ss.android.socialbase.appdownloader;

import android.app.Activity;

// Finishes an activity when it is still open.
public class ActivityUtils {

    public static void safeFinish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
