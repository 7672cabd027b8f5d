package com.ss.android.socialbase.appdownloader.util.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

// The app name an APK file shows.
public class ApkLabelResolver {

    public static String getAppLabel(Context context, PackageInfo packageInfo, String apkPath) {
        if (context == null || packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        ApplicationInfo app = packageInfo.applicationInfo;
        app.sourceDir = apkPath;
        app.publicSourceDir = apkPath;
        try {
            CharSequence label = app.loadLabel(context.getPackageManager());
            return label == null ? null : label.toString();
        } catch (Throwable t) {
            return null;
        }
    }
}
