package app.lib.common.core.tasks;

public final class PendingTasks {
    private PendingTasks() {
    }

    /**
     * A task that has already ended as cancelled.
     */
    public static <T> PendingTask<T> cancelled() {
        PendingTask<T> task = new PendingTask<>();
        task.trySetCanceled();
        return task;
    }
}
