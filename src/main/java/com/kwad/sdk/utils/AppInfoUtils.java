package com.kwad.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Facts about the host app. */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** What follows the package name in the app key: a debuggable build is told apart. */
    public static String getPackageSuffix(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? ".debug" : "";
    }
}
