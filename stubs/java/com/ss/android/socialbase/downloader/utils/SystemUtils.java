// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): package manager checks.
package com.ss.android.socialbase.downloader.utils;

import android.content.Context;
import android.content.Intent;

public class SystemUtils {
    // Whether the package holds a service answering the action.
    public static boolean checkServiceExists(Context context, String packageName, String action) {
        if (context == null) {
            return false;
        }
        try {
            Intent intent = new Intent(action);
            intent.setPackage(packageName);
            return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
        } catch (Throwable t) {
            return false;
        }
    }
}
