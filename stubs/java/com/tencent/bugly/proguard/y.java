// Stand-in for Bugly's logger (com.tencent.bugly.proguard.y): formats and writes to android.util.Log.
// It stays a stand-in: the served crashreport 4.1.9.3's obfuscated classes are others than those the first commit calls (its proguard.y is a record, not a logger; it has no crashreport.common.info.a).
package com.tencent.bugly.proguard;

import android.util.Log;

public final class y {

    public static String a = "CrashReport";
    public static boolean b = false;

    private static String f(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static boolean a(String format, Object... args) {
        Log.i(a, f(format, args));
        return true;
    }

    public static boolean b(String format, Object... args) {
        Log.d(a, f(format, args));
        return true;
    }

    public static boolean d(String format, Object... args) {
        Log.w(a, f(format, args));
        return true;
    }

    public static boolean e(String format, Object... args) {
        Log.e(a, f(format, args));
        return true;
    }

    // Logs a throwable; false when logging is off (not debug), so the caller prints it itself.
    public static boolean a(Throwable t) {
        if (!b) {
            return false;
        }
        Log.w(a, t);
        return true;
    }
}
