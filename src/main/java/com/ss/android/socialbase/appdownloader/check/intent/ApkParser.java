package com.ss.android.socialbase.appdownloader.check.intent;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

// Reads the package info of an APK file.
public class ApkParser {

    public static PackageInfo parsePackageInfo(Context context, File file, int flags) {
        if (context == null || file == null || !file.exists()) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), flags);
        } catch (Throwable t) {
            return null;
        }
    }
}
