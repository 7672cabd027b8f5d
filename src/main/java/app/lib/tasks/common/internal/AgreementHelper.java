package app.lib.tasks.common.internal;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs the submitted work one piece at a time, in order, each on the executor it came with.
 */
public class AgreementHelper {
    private final Object lock = new Object();
    private final Queue<Entry> queue = new ArrayDeque<>();
    private final AtomicReference<Thread> runningThread = new AtomicReference<>();
    private boolean running;

    private static final class Entry {
        final Executor executor;
        final Runnable runnable;

        Entry(Executor executor, Runnable runnable) {
            this.executor = executor;
            this.runnable = runnable;
        }
    }

    public void run(Executor executor, Runnable runnable) {
        synchronized (lock) {
            queue.add(new Entry(executor, runnable));
        }
        runNext();
    }

    private void runNext() {
        Entry next;
        synchronized (lock) {
            if (running) {
                return;
            }
            next = queue.poll();
            if (next == null) {
                return;
            }
            running = true;
        }
        try {
            next.executor.execute(() -> {
                try (ScopedCloseable ignored = new ScopedCloseable(this, null)) {
                    next.runnable.run();
                }
            });
        } catch (RuntimeException e) {
            // the executor refused the work: let the next piece go
            release(this);
        }
    }

    public static AtomicReference<Thread> threadRef(AgreementHelper helper) {
        return helper.runningThread;
    }

    public static void release(AgreementHelper helper) {
        synchronized (helper.lock) {
            helper.running = false;
        }
        helper.runNext();
    }
}
