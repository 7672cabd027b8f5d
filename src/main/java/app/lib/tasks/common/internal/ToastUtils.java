/*
 * Reference-counted base for a lazily loaded resource, where callers acquire before execute and
 * release afterwards. execute schedules work through the shared AgreementHelper, loads on first
 * use, and completes a task with a result, an exception or a cancellation. release unloads when
 * the count reaches zero, so a later execute loads again.
 */
package app.lib.tasks.common.internal;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.google.mlkit.common.MlKitException;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.lib.common.core.core.util.StateChecks;
import app.lib.common.core.provider.internal.TaskTrace;
import app.lib.common.core.tasks.CancelSource;
import app.lib.common.core.tasks.CancelToken;
import app.lib.common.core.tasks.PendingTask;
import app.lib.common.core.tasks.PendingTasks;
import app.lib.common.core.tasks.TaskSource;

public abstract class ToastUtils {

    @NonNull
    public final AgreementHelper agreementHelper = new AgreementHelper();

    /**
     * Counts outstanding acquire calls; execute and release both require it to be positive.
     */
    public final AtomicInteger usageCount = new AtomicInteger(0);

    /**
     * Set after a successful load and cleared after unload; it is read only inside the scheduled
     * work.
     */
    public final AtomicBoolean isLoaded = new AtomicBoolean(false);

    /**
     * Loads the underlying resources if they are not loaded yet and runs {@code callable} on {@code executor},
     * unless {@code cancellationToken} is cancelled.
     */
    @NonNull
    public <T1> PendingTask<T1> execute(
            @NonNull Executor executor, @NonNull Callable<T1> callable, @NonNull CancelToken cancellationToken) {
        // Calling execute before any acquire fails this check.
        StateChecks.check(usageCount.get() > 0);

        if (cancellationToken.isCancelled()) {
            return PendingTasks.cancelled();
        }
        CancelSource cancellationTokenSource = new CancelSource();
        // The task is built from the internal source's id, and the work cancels that source
        // whenever the caller's token is cancelled.
        TaskSource<T1> task = new TaskSource<>(cancellationTokenSource.getId());
        BuilderArg arg = new BuilderArg(executor, cancellationToken, cancellationTokenSource, task);

        agreementHelper.run(
                arg,
                () -> {
                    // The token is checked again before loading, after the call and on failure, so
                    // a cancellation at any of those points cancels the task rather than
                    // completing it.
                    if (cancellationToken.isCancelled()) {
                        cancellationTokenSource.cancel();
                        return;
                    }

                    try {
                        T1 result;
                        try {
                            // If load throws, isLoaded stays false and a later execute tries
                            // loading again.
                            if (!isLoaded.get()) {
                                load();
                                isLoaded.set(true);
                            }
                            if (cancellationToken.isCancelled()) {
                                cancellationTokenSource.cancel();
                                return;
                            }
                            result = callable.call();
                        } catch (RuntimeException e) {
                            // RuntimeExceptions from load or the callable are wrapped as an
                            // internal MlKitException, while checked exceptions go straight to the
                            // outer handler.
                            throw new MlKitException(
                                    "Internal error has occurred when executing ML Kit tasks", MlKitException.INTERNAL, e);
                        }
                        if (cancellationToken.isCancelled()) {
                            cancellationTokenSource.cancel();
                            return;
                        }
                        task.setResult(result);
                    } catch (Exception e) {
                        if (cancellationToken.isCancelled()) {
                            cancellationTokenSource.cancel();
                            return;
                        }
                        task.setException(e);
                    }
                });
        return task.getTask();
    }

    /**
     * Increases reference count of this object by 1.
     */
    public void acquire() {
        usageCount.incrementAndGet();
    }

    /**
     * Decreases reference count of this object by 1. When the reference count becomes 0, the underlying
     * resources are asynchronously released on the given {@code executor}.
     */
    public void release(@NonNull Executor executor) {
        // This check runs before scheduling; the decrement runs later on the executor, where a
        // second check keeps the count from going negative.
        StateChecks.check(usageCount.get() > 0);
        TaskSource<Void> task = new TaskSource<>();
        agreementHelper.run(
                executor,
                () -> {
                    int remaining = usageCount.decrementAndGet();
                    StateChecks.check(remaining >= 0);
                    // Only the release that brings the count to zero unloads: for example, after
                    // two acquires and two releases, unload runs once, on the second release.
                    if (remaining == 0) {
                        unload();
                        isLoaded.set(false);
                    }
                    TaskTrace.record();
                    task.setResult(null);
                });
        task.getTask();
    }

    /**
     * Loads the underlying resources.
     */
    @VisibleForTesting
    @WorkerThread
    public abstract void load() throws MlKitException;

    @WorkerThread
    public abstract void unload();
}
