package com.ss.android.downloadlib.installhook;

import android.util.Log;

import com.ss.android.socialbase.downloader.logger.Logger;

// Debug log lines of the download library.
public class EventReporter {

    public static void log(String tag, String message, Throwable t) {
        if (Logger.debug()) {
            Log.d(String.valueOf(tag), String.valueOf(message), t);
        }
    }

    public static void report(String message) {
        log("DownloadLib", message, null);
    }

    public static void report(String tag, String message, Throwable t) {
        log(tag, message, t);
    }
}
