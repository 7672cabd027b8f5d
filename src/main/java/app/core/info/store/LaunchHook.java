package app.core.info.store;

import android.app.Application;

/**
 * What the analytics SDK does once it has started: the event counts kept from the last run are
 * sent, and the app's activity sessions are tracked from now on.
 */
public final class LaunchHook {

    public static void onLaunched(Application application) {
        EventCounter.scheduleFlush();
        CrashReporter.register(application);
    }
}
