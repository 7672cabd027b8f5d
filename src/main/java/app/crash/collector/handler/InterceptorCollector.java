/*
 * Defers crash handling to an optional CrashHandler: intercept returns SKIP when it asks to
 * intercept, otherwise CONTINUE, and collect has it finish the activity.
 */
package app.crash.collector.handler;

import org.hera.crash.BaseCollector;
import org.hera.crash.HeraStore;

import app.crash.collector.CrashHandler;

public class InterceptorCollector extends BaseCollector {
    /**
     * Not set by this class; while null, intercept always continues and collect does nothing.
     */
    public CrashHandler handler;

    @Override
    public InterceptorResult intercept(Thread t, Throwable e) {
        return handler != null && handler.shouldIntercept(t, e) ? InterceptorResult.SKIP : InterceptorResult.CONTINUE;
    }

    @Override
    public void collect(HeraStore store, Thread t, Throwable e) {
        // 关闭当前崩溃的Activity
        if (handler != null) {
            handler.finishActivity();
        }
    }
}
