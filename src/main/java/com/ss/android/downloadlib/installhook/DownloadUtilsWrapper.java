package com.ss.android.downloadlib.installhook;

import com.ss.android.downloadlib.addownload.DownloadGlobals;

// Switches from the settings, and the outcome of permission requests for a package.
public class DownloadUtilsWrapper {

    public static boolean isEnabled(String key) {
        return DownloadGlobals.getSettings().optInt(key, 0) == 1;
    }

    public static void onPermissionGranted(String packageName) {
        EventReporter.log("DownloadPermission", "granted " + packageName, null);
    }

    public static void onPermissionDenied(String packageName, String message) {
        EventReporter.log("DownloadPermission", "denied " + packageName + " " + message, null);
    }
}
