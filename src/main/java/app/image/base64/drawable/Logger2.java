/*
 * Formats tagged log lines and passes them to a shared crash reporter. Each level method builds a
 * line with format, then calls write, which prefixes a timestamp and forwards the text to the
 * static reporter field. Until that field is set, every line is dropped. The error and throwable
 * variants append a printed stack trace.
 */
package app.image.base64.drawable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.common.strings.codec.StringDecoder;
import app.security.report.crash.CrashReporter;

public class Logger2 {

    /**
     * This field receives all output. write copies it into a local once, so a concurrent reset to
     * null between the check and the call cannot cause a null dereference.
     */
    public static CrashReporter reporter;

    // runs the decoder once when the class is loaded
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The four level methods produce identical output, and none of them adds a level marker to the
     * line.
     */
    public static void logDebug(String tag, String debugInfo) {
        String logline = format(tag, debugInfo);
        write(logline);
    }

    public static void logInfo(String tag, String debugInfo) {
        String logline = format(tag, debugInfo);
        write(logline);
    }

    public static void logWarn(String tag, String warning) {
        String logline = format(tag, warning);
        write(logline);
    }

    public static void logVerbose(String tag, String verbose) {
        String logline = format(tag, verbose);
        write(logline);
    }

    public static String format(String tag, String msg) {
        String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A null tag or message becomes an empty string, so the formatted line never contains the
        // text null.
        String finalTag = tag == null ? "" : tag;
        String finalMsg = msg == null ? "" : msg;
        return String.format(pattern, finalTag, finalMsg);
    }

    public static void write(String log) {
        // Every Throwable is swallowed, including a bad pattern or a failure inside the reporter,
        // so logging never throws into its caller.
        try {
            CrashReporter r = reporter;
            if (r == null) return;
            String timestampPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
            // A new SimpleDateFormat is built on each call, so this non-thread-safe class is never
            // shared between threads.
            String timestamp = new SimpleDateFormat(timestampPattern, Locale.getDefault()).format(new Date());
            String outputPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
            String finalLog = String.format(outputPattern, timestamp, log);
            r.log(finalLog);
        } catch (Throwable e) {
        }
    }


    public static void logError(String tag, String errorInfo, Throwable throwable) {
        // The stack trace follows a single space. throwable must be non-null, because stackTraceOf
        // dereferences it and this method makes no null check, unlike logThrowable.
        String finalLog = format(tag, errorInfo) + " " + stackTraceOf(throwable);
        write(finalLog);
    }

    public static void logThrowable(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        try {
            String es = stackTraceOf(throwable);
            write(es);
        } catch (Throwable e) {
        }
    }

    /**
     * Renders the full printStackTrace output, causes included, into a string through an in-memory
     * writer.
     */
    public static String stackTraceOf(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        return writer.toString();
    }
}
