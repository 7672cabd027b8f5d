// Stand-in for the publisher's "Alex" analytics SDK (not served by any registry): it is told
// the app at start; its flush behaviours are the ones the app's event code names.
package org.alex.analytics;

import android.app.Application;

import app.analytics2.AlexManager;
import app.events.impl.EventBuilder;

public final class Alex {
    private static Application application;
    private static Class<?> label;

    public enum FlushBehavior {
        AUTO,
        EXPLICIT_ONLY
    }

    public static void init(Application app, Class<?> hostLabel) {
        application = app;
        label = hostLabel;
        try {
            AlexManager.getInstance().start(hostLabel.getName());
        } catch (Exception e) {
            android.util.Log.w("Alex", "analytics not started", e);
        }
    }

    /** The app's event builder for the named event stream. */
    public static EventBuilder शरे्त(String name) {
        return new EventBuilder(name, FlushBehavior.AUTO.ordinal(), false, true);
    }

    /** The event builder of the SDK's default stream. */
    public static EventBuilder शरे्त() {
        return शरे्त("");
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
