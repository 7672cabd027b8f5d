package com.ss.android.socialbase.appdownloader.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

// Whether the app runs as a debuggable build.
public class DebugUtils {

    public static boolean isDebugMode(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
