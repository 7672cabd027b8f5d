package app.security.core.module.common;

import android.util.Log;

/** The security module's local log. */
public final class CachePrefix {
    private CachePrefix() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
