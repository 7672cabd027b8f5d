package com.ss.android.socialbase.appdownloader;

import android.app.Activity;

import java.lang.ref.WeakReference;

// Remembers the guide activity shown last, so it can be closed when the install goes on.
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private WeakReference<Activity> last;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void recordActivity(Activity activity) {
        last = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return last == null ? null : last.get();
    }
}
