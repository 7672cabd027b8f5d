package app.core.info.store;

import app.encoding.lookup.SdkFacade;

/** Reports the analytics SDK's own conditions (e.g. a cache file grown too large) by code. */
public final class EventSender {
    private static final EventSender INSTANCE = new EventSender();

    public static EventSender getInstance() {
        return INSTANCE;
    }

    /** Sends an analytics event of the SDK's default stream. */
    public void send(int eventId, android.os.Bundle data) {
        org.alex.analytics.Alex.शरे्त().send(eventId, data);
    }

    /** A timed event of the SDK's default stream. */
    public app.events.impl.TimedEvent getTimedEvent() {
        return org.alex.analytics.Alex.शरे्त().build();
    }

    public static void report(int code) {
        SdkFacade.report(EventSender.class.getSimpleName(), code, null);
    }

    public static void report(int code, android.os.Bundle data) {
        SdkFacade.report(EventSender.class.getSimpleName(), code, data);
    }

    /** Reports an event parameter the checks rejected: the event, the key and why. */
    public static void report(String eventName, String key, String reason, String constraint, String detail) {
        android.util.Log.w(EventSender.class.getSimpleName(), eventName + " " + key + " " + reason + " " + constraint + " " + detail);
    }
}
