/*
 * Thin logging front end that forwards each call to LogPrinter.printLog with the shared tag, the
 * caller's suffix, a flag, a numeric level and the message. The levels follow android.util.Log
 * numbering: 2 verbose, 3 debug, 4 info, 5 warn and 6 error. The NoConsole variants differ only by
 * passing false for the flag.
 */
package cn.jiguang.log;

import app.util.codec.u936u930u924_2;

public class Logger2 {
    /**
     * The default tag, which the static block replaces once if the class's canonical name matches.
     */
    public static String logTag = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});

    static {
        try {
            // the tag depends on the package this class is loaded from
            if (Logger2.class.getCanonicalName().startsWith(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))) {
                logTag = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    public static void logVerbose(String suffix, String msg) {
        cn.jiguang.filelog.LogPrinter.printLog(logTag, suffix, true, 2, msg, null);
    }

    public static void logError(String suffix, String msg, Throwable tr) {
        // Logs at level 5, the same level as logWarn, and differs only by passing the throwable
        // along.
        cn.jiguang.filelog.LogPrinter.printLog(logTag, suffix, true, 5, msg, tr);
    }

    public static void logDebug(String suffix, String msg) {
        cn.jiguang.filelog.LogPrinter.printLog(logTag, suffix, true, 3, msg, null);
    }

    public static void logDebugNoConsole(String suffix, String msg) {
        cn.jiguang.filelog.LogPrinter.printLog(logTag, suffix, false, 3, msg, null);
    }

    public static void logInfoNoConsole(String suffix, String msg) {
        cn.jiguang.filelog.LogPrinter.printLog(logTag, suffix, false, 4, msg, null);
    }

    public static void logWarn(String suffix, String msg) {
        cn.jiguang.filelog.LogPrinter.printLog(logTag, suffix, true, 5, msg, null);
    }

    public static void logWarnNoConsole(String suffix, String msg) {
        cn.jiguang.filelog.LogPrinter.printLog(logTag, suffix, false, 5, msg, null);
    }

    public static void logAssert(String suffix, String msg) {
        // Passes level 6, the highest level used in this class.
        cn.jiguang.filelog.LogPrinter.printLog(logTag, suffix, true, 6, msg, null);
    }
}
