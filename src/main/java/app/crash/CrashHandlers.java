/*
 * Installs the crash-handling chain around an existing handler without wrapping twice. wrapPolicy
 * returns any CrashPolicy handler unchanged; otherwise it wraps the handler in
 * LoggingExceptionHandler and, when the config is enabled, wraps that in CrashHandler.
 */
package app.crash;

import app.config.CrashConfig;
import app.recovery.api.SafeModeChecker;

public class CrashHandlers {

    public static Thread.UncaughtExceptionHandler wrapLogging(Thread.UncaughtExceptionHandler handler) {
        if (handler instanceof LoggingExceptionHandler) {
            // Already one, nothing to do
            return handler;
        }
        return new LoggingExceptionHandler(handler);
    }
    public static Thread.UncaughtExceptionHandler wrapSafeMode(Thread.UncaughtExceptionHandler handler, SafeModeChecker checker) {
        if (handler instanceof CrashHandler) {
            // Already one, nothing to do
            return handler;
        }
        return new CrashHandler(handler, checker);
    }

    public static Thread.UncaughtExceptionHandler wrapPolicy(Thread.UncaughtExceptionHandler handler, CrashConfig policy) {
        if (handler instanceof CrashPolicy) {
            // Already one, nothing to do
            return handler;
        }
        handler = wrapLogging(handler);
        // The safe-mode wrapper goes outermost, so a crash meets the checker first, then logging,
        // then the original handler.
        if (policy.isEnabled()) {
            handler = wrapSafeMode(handler, policy.getChecker());
        }
        return handler;
    }
}
