package app.report.device;

import android.app.Activity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/** Knows the app's main screen while it lives and keeps it on the event bus for its subscribers. */
public final class ActivityLauncher {
    private static final ActivityLauncher INSTANCE = new ActivityLauncher();
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityLauncher getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        current = new WeakReference<>(activity);
        EventBus.getDefault().register(activity);
    }

    public void detach(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
        EventBus.getDefault().unregister(activity);
    }

    public Activity getCurrent() {
        return current.get();
    }
}
