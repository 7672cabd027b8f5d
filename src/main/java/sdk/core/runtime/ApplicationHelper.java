package sdk.core.runtime;

import android.app.Application;

/** The application the hot-patch runtime was started with. */
public final class ApplicationHelper {
    public static volatile Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
