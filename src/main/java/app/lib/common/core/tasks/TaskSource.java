package app.lib.common.core.tasks;

/**
 * The producer side of a {@link PendingTask}: whoever holds it ends the task.
 */
public class TaskSource<T> {
    private final PendingTask<T> task = new PendingTask<>();

    public TaskSource() {
    }

    /**
     * The task is cancelled when the token is, unless it has ended before.
     */
    public TaskSource(CancelToken token) {
        token.onCanceledRequested(task::trySetCanceled);
    }

    public PendingTask<T> getTask() {
        return task;
    }

    /**
     * Throws IllegalStateException when the task has already ended.
     */
    public void setResult(T result) {
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /**
     * Throws IllegalStateException when the task has already ended.
     */
    public void setException(Exception e) {
        if (!task.trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
