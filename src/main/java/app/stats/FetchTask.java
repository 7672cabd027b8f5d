package app.stats;

import java.util.concurrent.atomic.AtomicInteger;

/** Runs one file fetch on the executor and tells its callback; state 16 means cancelled. */
public final class FetchTask implements Runnable {
    public static final int STATE_QUEUED = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 4;
    public static final int STATE_CANCELLED = 16;

    public final PermissionChecker2 task;
    public final FetchCallback callback;
    public final AtomicInteger state = new AtomicInteger(STATE_QUEUED);

    public FetchTask(PermissionChecker2 task, FetchCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    public void setState(int value) {
        state.set(value);
    }

    @Override
    public void run() {
        if (!state.compareAndSet(STATE_QUEUED, STATE_RUNNING)) {
            return;
        }
        boolean ok = task.fetch();
        ScopedCloseable scoped = ScopedCloseable.Companion.create();
        synchronized (ScopedCloseable.lock) {
            if (scoped.tasks.get(task.item.key) == this) {
                scoped.tasks.remove(task.item.key);
            }
        }
        if (!state.compareAndSet(STATE_RUNNING, ok ? STATE_DONE : STATE_FAILED)) {
            return;
        }
        if (ok) {
            callback.onComplete();
        } else {
            callback.onFailure();
        }
    }
}
