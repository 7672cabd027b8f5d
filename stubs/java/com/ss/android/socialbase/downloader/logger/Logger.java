// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): debug logging.
package com.ss.android.socialbase.downloader.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "Downloader";
    private static boolean debug;

    public static boolean debug() {
        return debug;
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
