package app.lib.common.core.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of work that may still be running: it ends once, with a result, an exception or a
 * cancellation, and then tells its listeners. A listener added after the end is called at once.
 */
public class PendingTask<T> {

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    public interface OnCanceledListener {
        void onCanceled();
    }

    public interface OnCompleteListener<T> {
        void onComplete(PendingTask<T> task);
    }

    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;

    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public final boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    /**
     * Throws IllegalStateException while running, and a RuntimeException carrying the failure once
     * failed.
     */
    public final T getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new IllegalStateException("Task was cancelled");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public final PendingTask<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return whenDone(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
    }

    public final PendingTask<T> addOnFailureListener(OnFailureListener listener) {
        return whenDone(() -> {
            if (!canceled && exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    public final PendingTask<T> addOnCanceledListener(OnCanceledListener listener) {
        return whenDone(() -> {
            if (canceled) {
                listener.onCanceled();
            }
        });
    }

    public final PendingTask<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return whenDone(() -> listener.onComplete(this));
    }

    private PendingTask<T> whenDone(Runnable call) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    final boolean trySetResult(T value) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
        }
        notifyListeners();
        return true;
    }

    final boolean trySetException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = e;
        }
        notifyListeners();
        return true;
    }

    final boolean trySetCanceled() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        notifyListeners();
        return true;
    }

    private void notifyListeners() {
        List<Runnable> calls;
        synchronized (lock) {
            calls = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }
}
