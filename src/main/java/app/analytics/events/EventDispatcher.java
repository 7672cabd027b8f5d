package app.analytics.events;

import android.os.Bundle;

import app.encoding.lookup.SdkFacade;

/** Hands an analytics event (id and fields) to the app's event record. */
public final class EventDispatcher {
    public static final EventDispatcher INSTANCE = new EventDispatcher();
    public static final String CATEGORY = "event";

    public final void dispatch(int eventId, Bundle bundle) {
        SdkFacade.logEvent(CATEGORY, eventId, bundle);
    }
}
