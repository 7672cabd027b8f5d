// Stand-in for org.hera.crash.BaseCollector of the publisher's "Hera" crash SDK (no registry serves it):
// one piece of crash information gathering, asked in turn by the crash handler.
package org.hera.crash;

public abstract class BaseCollector {

    /** What the handler does with the crash after asking this collector. */
    public enum InterceptorResult {
        CONTINUE, SKIP, EXIT
    }

    /** Writes what this collector knows of the crash into the store. */
    public abstract void collect(HeraStore store, Thread thread, Throwable error);

    /** Lets a collector stop (SKIP) or end (EXIT) the crash handling; by default it goes on. */
    public InterceptorResult intercept(Thread thread, Throwable error) {
        return InterceptorResult.CONTINUE;
    }

    /** Called when the crash has been handled. */
    public void afterCrash() {
    }

    /** Closes the screen that crashed, where the collector tracks one. */
    public void finishActivity() {
    }
}
