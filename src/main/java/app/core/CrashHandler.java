package app.core;

/** Records a crash that safe mode intercepts before the process leaves. */
public final class CrashHandler {
    public static void report(Throwable e) {
        sdk.crashlog.core.CrashReporter.report(e);
    }
}
