package app.lib.tasks.common.internal;

import java.util.concurrent.ThreadFactory;

/**
 * A ThreadFactory implementation that runs each runnable through {@link ContextLauncher}.
 */
public final class LocaleHolder implements ThreadFactory {

    public final ThreadFactory threadFactory;

    /**
     * Constructs a new LocaleHolder that wraps the runnables passed to the given factory.
     */
    public LocaleHolder(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // The thread runs r through ContextLauncher.run rather than directly, so every thread body
        // gets that wrapper.
        return threadFactory.newThread(() -> ContextLauncher.run(r));
    }
}
