package netcache.events;

import java.util.concurrent.CopyOnWriteArrayList;

import app.http.client.DnsListener;
import app.http.client.EventLogger;

/** The listeners told of every finished HTTP call. */
public final class EventRegistry {
    public static final CopyOnWriteArrayList<DnsListener> listeners = new CopyOnWriteArrayList<>();

    public static void register(DnsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void dispatch(EventLogger log) {
        for (DnsListener l : listeners) {
            try {
                l.onEvent(log);
            } catch (Exception ignored) {
            }
        }
    }
}
