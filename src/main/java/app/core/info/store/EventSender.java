package app.core.info.store;

import app.encoding.lookup.SdkFacade;

/** Reports the analytics SDK's own conditions (e.g. a cache file grown too large) by code. */
public final class EventSender {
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
