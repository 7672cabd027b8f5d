package base.log.core;

import android.util.Log;

/** Writes the app's log lines at or above the record's level to the Android log. */
public abstract class BaseLogger {
    protected final LogRecord record;

    public BaseLogger(LogRecord record) {
        this.record = record;
    }

    public void log(int priority, String message) {
        if (priority >= record.level) {
            Log.println(Math.max(priority, Log.VERBOSE), record.tag, message);
        }
    }
}
