package app.net.logging;

import android.util.Log;

/** Debug log of the HTTP layer. */
public final class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(Throwable t) {
        Log.w("HttpClient", t);
    }
}
