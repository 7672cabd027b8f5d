// Stand-in for the publisher's PrivacyShield SDK (guards sensitive API calls; not served by any
// registry): it starts once per application.
package org.corelab.privacyshield;

import android.app.Application;

public final class PrivacyShield {
    private static Application application;

    public static boolean initialize(Application app) {
        if (app == null) {
            return false;
        }
        application = app;
        return true;
    }
}
