package app.lib.tasks.common.internal;

import java.util.concurrent.Executor;

import app.lib.common.core.tasks.CancelSource;
import app.lib.common.core.tasks.CancelToken;
import app.lib.common.core.tasks.TaskSource;

/**
 * Hands work to the executor; if the executor refuses it, the task ends instead of hanging:
 * cancelled when its token was cancelled, else failed with the refusal.
 */
public final class BuilderArg implements Executor {
    public final Executor executor;
    public final CancelToken cancelToken;
    public final CancelSource cancelSource;
    public final TaskSource<?> task;

    public BuilderArg(Executor executor, CancelToken cancelToken, CancelSource cancelSource, TaskSource<?> task) {
        this.executor = executor;
        this.cancelToken = cancelToken;
        this.cancelSource = cancelSource;
        this.task = task;
    }

    @Override
    public final void execute(Runnable command) {
        try {
            executor.execute(command);
        } catch (RuntimeException e) {
            if (cancelToken.isCancelled()) {
                cancelSource.cancel();
            } else {
                task.setException(e);
            }
            throw e;
        }
    }
}
