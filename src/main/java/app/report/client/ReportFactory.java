/*
 * Static entry points that return shared reporting clients for a context and a hash string, or
 * null when the context is null.
 */
package app.report.client;

import android.content.Context;

import reporting.client.ReportClient;
import reporting.client.Reporter;

public class ReportFactory {
    public static LogReporter getLogReporter(Context context, String md5Str) {
        if (context == null) {
            return null;
        }
        // Delegates to the singleton, so the hash string matters only on the first call.
        return ReportManager.getInstance(context, md5Str);
    }

    public static Reporter getReporter(Context context, String md5Str) {
        if (context == null) {
            return null;
        }
        return ReportClient.getInstance(context, md5Str);
    }

    public static String getTag() {
        // Always returns null.
        return null;
    }
}
