package app.cache4;

/**
 * Base of the SDK's background loggers (events, logs, reports): each runs on its own thread,
 * named by {@link #getName()}, keeps what it has not sent in the cache file {@link #getSource()}
 * and reports as the stream {@link #getType()}.
 */
public abstract class EventLogger {

    public abstract String getName();

    public abstract String getSource();

    public abstract int getType();
}
