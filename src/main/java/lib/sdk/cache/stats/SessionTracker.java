package lib.sdk.cache.stats;

import app.core.info.init.SessionState;

/** Ends the current analytics session: the time it was last seen is kept for the next start. */
public final class SessionTracker {

    public static void stop() {
        SessionState.setLastSeen(System.currentTimeMillis());
    }
}
