package app.lib.tasks.common.internal;

import android.os.Process;

/**
 * Runs a thread body at background priority.
 */
public final class ContextLauncher {
    private ContextLauncher() {
    }

    public static void run(Runnable runnable) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
