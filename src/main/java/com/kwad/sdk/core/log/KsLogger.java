package com.kwad.sdk.core.log;

import android.util.Log;

/** The SDK's log: tagged lines and stack traces to the Android log. */
public final class KsLogger {
    private static final String TAG = "KsAdSDK";

    private KsLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void printStackTrace(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void printStackTraceOnly(Throwable t) {
        Log.w(TAG, Log.getStackTraceString(t));
    }
}
