// Stand-in for the publisher's "Alex" analytics SDK (not served by any registry): it is told
// the app at start; its flush behaviours are the ones the app's event code names.
package org.alex.analytics;

import android.app.Application;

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
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
