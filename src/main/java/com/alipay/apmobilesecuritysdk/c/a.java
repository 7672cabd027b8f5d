/*
 * Builds crash-style reports from the app context and writes them to a file, or forwards messages
 * and throwables to EventLogger. The four-argument a() calls b() to build a CrashReporter from the
 * device model, package name, two decoded fields and the caller's three strings. It then writes
 * the report's text under the app's files directory, in a file named from today's date plus a
 * decoded suffix. All three a() overloads are synchronized on the class, so writes and logs from
 * different threads run one at a time.
 */
package com.alipay.apmobilesecuritysdk.c;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.core.module.common.log.CrashReporter;
import app.core.module.common.log.EventLogger;
import app.util.codec.ByteStringDecoder;

public final class a {
    public static synchronized void a(Context ctx, String key, String val, String id) {
        CrashReporter report = b(ctx, key, val, id);
        // The directory is the app-private files path with a decoded fragment appended directly,
        // with no separator added here.
        String path = ctx.getFilesDir().getAbsolutePath() +
                ByteStringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
        Date now = Calendar.getInstance().getTime();
        // The file name is built from the current date
        EventLogger.writeToFile(
                path,
                new SimpleDateFormat(ByteStringDecoder.
                        decode(new byte[]{}, new byte[]{})
                        ).format(now) +
                        ByteStringDecoder.decode(
                                new byte[]{}, new byte[]{}),
                report.toString());
    }

    public static synchronized void a(String msg) {
        EventLogger.logMessage(msg);
    }

    public static synchronized void a(Throwable t) {
        EventLogger.logThrowable(t);
    }

    /**
     * Not synchronized, unlike its callers; it only reads the context and builds a new report
     * object.
     */
    public static CrashReporter b(Context ctx, String key, String val, String id) {
        // Starts empty so that a failure reading the package name still gives a report, with an
        // empty package field, instead of throwing.
        String pkg = "";
        try {
            pkg = ctx.getPackageName();
        } catch (Throwable e) { }
        return new CrashReporter(
                Build.MODEL,
                pkg,
                ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}),
                ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}),
                key,
                val,
                id);
    }
}
