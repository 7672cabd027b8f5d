package app.lib.common.core.provider.internal;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the resource releases that have run.
 */
public final class TaskTrace {
    private static final AtomicLong RECORDED = new AtomicLong();

    private TaskTrace() {
    }

    public static void record() {
        RECORDED.incrementAndGet();
    }
}
