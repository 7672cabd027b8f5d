package sdk.core.runtime;

import android.app.Application;

/** The application the patch config layer was started with. */
public final class ApplicationHelper {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
