// Stand-in for the publisher's "Alex" analytics SDK (not served by any registry): it is told
// the app at start and runs the SDK's own start, which the tree holds (app.core.info.store.StringDecoder);
// its flush behaviours are the ones the app's event code names.
package org.alex.analytics;

import android.app.Application;

import app.core.info.store.StringDecoder;
import app.events.impl.EventBuilder;

public final class Alex {
    private static Application application;
    private static Class<?> label;

    /** A listener the app may give the SDK (the SDK's start drops the ones it held). */
    public interface Listener {
    }

    public enum FlushBehavior {
        AUTO,
        EXPLICIT_ONLY
    }

    public static void init(Application app, Class<?> hostLabel) {
        application = app;
        label = hostLabel;
        StringDecoder.init(app, (Class) hostLabel);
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
