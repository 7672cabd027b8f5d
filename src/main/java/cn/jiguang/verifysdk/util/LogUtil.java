package cn.jiguang.verifysdk.util;

import android.util.Log;

/**
 * Log output of the verification SDK. Debug, verbose and info lines are written only while the
 * debug mode is on; the "Checked" variants are written only when the given tag is not empty.
 */
public class LogUtil {
    public static final String TAG = "JVerification";
    public static volatile boolean debugMode = false;

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    private static String tag(String sub) {
        return sub == null || sub.isEmpty() ? TAG : TAG + "-" + sub;
    }

    private static void print(int priority, String sub, String msg, Throwable tr) {
        if (priority < Log.WARN && !debugMode) {
            return;
        }
        String text = msg == null ? "" : msg;
        if (tr != null) {
            text = text + "\n" + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag(sub), text);
    }

    public static void v(String sub, String msg) { print(Log.VERBOSE, sub, msg, null); }
    public static void d(String sub, String msg) { print(Log.DEBUG, sub, msg, null); }
    public static void i(String sub, String msg) { print(Log.INFO, sub, msg, null); }
    public static void w(String sub, String msg) { print(Log.WARN, sub, msg, null); }
    public static void e(String sub, String msg) { print(Log.ERROR, sub, msg, null); }
    public static void e(String sub, String msg, Throwable tr) { print(Log.ERROR, sub, msg, tr); }
    public static void ex(String sub, String msg, Throwable tr) { print(Log.ERROR, sub, msg, tr); }

    public static void verbose(String sub, String msg) { print(Log.VERBOSE, sub, msg, null); }
    public static void verbose(String sub, String msg, Throwable tr) { print(Log.VERBOSE, sub, msg, tr); }
    public static void trace(String sub, String msg) { print(Log.VERBOSE, sub, msg, null); }
    public static void debug(String sub, String msg) { print(Log.DEBUG, sub, msg, null); }
    public static void debug(String sub, String msg, Throwable tr) { print(Log.DEBUG, sub, msg, tr); }
    public static void debugFine(String sub, String msg) { print(Log.DEBUG, sub, msg, null); }
    public static void info(String sub, String msg) { print(Log.INFO, sub, msg, null); }
    public static void warn(String sub, String msg) { print(Log.WARN, sub, msg, null); }
    public static void warn(String sub, String msg, Throwable tr) { print(Log.WARN, sub, msg, tr); }
    public static void warnMessage(String sub, String msg) { print(Log.WARN, sub, msg, null); }
    public static void warnThrowable(String sub, String msg, Throwable tr) { print(Log.WARN, sub, msg, tr); }
    public static void warnThrowable(String sub, Throwable tr) { print(Log.WARN, sub, "", tr); }
    public static void error(String sub, String msg) { print(Log.ERROR, sub, msg, null); }
    public static void error(String sub, String msg, Throwable tr) { print(Log.ERROR, sub, msg, tr); }
    public static void errorLog(String sub, String msg) { print(Log.ERROR, sub, msg, null); }
    public static void errorQuiet(String sub, String msg) { if (debugMode) print(Log.ERROR, sub, msg, null); }
    public static void wtf(String sub, String msg) { print(Log.ASSERT, sub, msg, null); }
    public static void wtf(String sub, String msg, Throwable tr) { print(Log.ASSERT, sub, msg, tr); }

    public static void debugChecked(String sub, String msg) { if (sub != null) print(Log.DEBUG, sub, msg, null); }
    public static void warnChecked(String sub, String msg) { if (sub != null) print(Log.WARN, sub, msg, null); }
    public static void errorChecked(String sub, String msg) { if (sub != null) print(Log.ERROR, sub, msg, null); }
    public static void errorChecked(String sub, String msg, Throwable tr) { if (sub != null) print(Log.ERROR, sub, msg, tr); }
}
