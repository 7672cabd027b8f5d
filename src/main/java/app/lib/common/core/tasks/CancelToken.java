package app.lib.common.core.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells work that its {@link CancelSource} asked it to stop.
 */
public class CancelToken {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean cancelled;

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    /**
     * The listener runs once, when cancellation is asked, or at once if it was asked before.
     */
    public CancelToken onCanceledRequested(Runnable listener) {
        synchronized (this) {
            if (!cancelled) {
                listeners.add(listener);
                return this;
            }
        }
        listener.run();
        return this;
    }

    void cancel() {
        List<Runnable> calls;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            calls = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }
}
