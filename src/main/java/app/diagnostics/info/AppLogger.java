package app.diagnostics.info;

import android.util.Log;

import app.analytics.session.AuthRequest;

/** Logs events and exceptions into the request they happened in. */
public final class AppLogger {
    private AppLogger() {
    }

    public static void logEvent(AuthRequest request, String category, String name, String detail) {
        if (request == null) {
            return;
        }
        synchronized (request.events) {
            request.events.add(category + "," + name + "," + detail);
        }
    }

    public static void logException(AuthRequest request, String category, String message, Throwable error) {
        logEvent(request, category, message, Log.getStackTraceString(error));
    }
}
