/*
 * Hooks to close the activity and to decide, from the thread and throwable, whether to intercept a
 * crash.
 */
package app.crash.collector;

public interface CrashHandler {

    void finishActivity();

    boolean shouldIntercept(Thread t, Throwable e);
}
