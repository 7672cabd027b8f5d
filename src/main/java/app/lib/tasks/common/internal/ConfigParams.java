package app.lib.tasks.common.internal;

/**
 * A {@link Runnable} that does nothing.
 */
public final class ConfigParams implements Runnable {

    /**
     * Shared instance; the class holds no state, so one is enough.
     */
    public static final ConfigParams INSTANCE = new ConfigParams();

    @Override
    public final void run() {}
}
