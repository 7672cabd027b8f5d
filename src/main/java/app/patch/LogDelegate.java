package app.patch;

import android.util.Log;

/** The patch handler's log, handed to the older SDK layers. */
public final class LogDelegate {
    private final TinkerPatchHandler handler;

    public LogDelegate(TinkerPatchHandler handler) {
        this.handler = handler;
    }

    public void log(String message) {
        Log.i("Tinker", message + (handler.applicationLike == null ? "" : " (installed)"));
    }
}
