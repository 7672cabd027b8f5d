package app.report;

import java.util.List;

import store.cache.model.StoredEvent;

/** One batch of analytics events to send, with the session it belongs to and when it was made. */
public final class BatchTask {
    public final List<StoredEvent> events;
    public final String session;
    public final long time;
    public final int attempt;

    public BatchTask(List<StoredEvent> events, String session, long time, int attempt) {
        this.events = events;
        this.session = session;
        this.time = time;
        this.attempt = attempt;
    }
}
