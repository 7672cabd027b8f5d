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

    public static void logResult(AuthRequest request, String category, String name, String detail) {
        logEvent(request, category, name, detail);
    }

    public static void logError(AuthRequest request, String category, String name, Throwable error, String detail) {
        logEvent(request, category, name, detail + "," + Log.getStackTraceString(error));
    }

    public static void logError(AuthRequest request, String category, Throwable error) {
        logException(request, category, error.getClass().getName(), error);
    }
}
