package app.shared.common.user.helper;

import android.os.Bundle;

import app.encoding.lookup.SdkFacade;

/** Records that the user got signed in (login or an existing account found). */
public final class EventLogger {
    private static final EventLogger INSTANCE = new EventLogger();

    private EventLogger() {
    }

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void track() {
        Bundle bundle = new Bundle();
        bundle.putString("name", "signed_in");
        SdkFacade.logEvent("account", 0, bundle);
    }
}
