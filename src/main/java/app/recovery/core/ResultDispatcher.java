package app.recovery.core;

import android.os.Bundle;

import app.encoding.lookup.SdkFacade;

/** Hands the crash handler's own events (crash intervals, handler failures) to the app's event log. */
public final class ResultDispatcher {
    public static void dispatch(int eventId, Bundle data) {
        SdkFacade.reportEvent(ResultDispatcher.class.getSimpleName(), eventId, data);
    }
}
