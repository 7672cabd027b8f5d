package lib.sdk.cache.store;

import app.core.info.init.Prefs;
import app.core.info.init.SessionState;

/** The accumulated foreground time of the app's sessions and when the app was last active. */
public final class SessionStore {
    private static final String KEY_SESSION_TIME = "session_time";

    public static long getSessionTime() {
        return Prefs.getLong(KEY_SESSION_TIME, 0L);
    }

    public static void setSessionTime(long time) {
        Prefs.putLong(KEY_SESSION_TIME, time);
    }

    public static long getLastActiveTime() {
        return SessionState.getLastSeen();
    }
}
