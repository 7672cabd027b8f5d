/*
 * Reports every uncaught exception to CrashReporter before handing it to the wrapped handler, so
 * the report is made even if the delegate ends the process.
 */
package app.crash;

import androidx.annotation.NonNull;

import sdk.crashlog.core.CrashReporter;

public class LoggingExceptionHandler implements CrashPolicy, Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler delegate;

    public LoggingExceptionHandler(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull final Throwable e) {
        CrashReporter.report(e);

        this.delegate.uncaughtException(thread, e);
    }
}
