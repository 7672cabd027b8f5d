package app.report.device;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Knows the app's main screen while it lives, for the reports that need it. */
public final class ActivityLauncher {
    private static final ActivityLauncher INSTANCE = new ActivityLauncher();
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityLauncher getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public void detach(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    public Activity getCurrent() {
        return current.get();
    }
}
