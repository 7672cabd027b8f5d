package sdk.crashlog.core;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.logging.sdk.file.support.EventLogger;

/** Records uncaught errors to the day's crash log file (app.logging.sdk.file.support.EventLogger). */
public final class CrashReporter {

    /** Points the crash log at files/crash/<yyyyMMdd>.log with the given header line. */
    public static void init(Context context, String header) {
        File dir = new File(context.getFilesDir(), "crash");
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        EventLogger.init(dir.getAbsolutePath(), day + ".log", header);
    }

    public static void report(Throwable e) {
        EventLogger.log(e);
    }
}
