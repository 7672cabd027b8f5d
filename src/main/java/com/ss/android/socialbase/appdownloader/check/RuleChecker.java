package com.ss.android.socialbase.appdownloader.check;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ss.android.socialbase.appdownloader.AppInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

// Looks up the installed version of a package a rule names.
public class RuleChecker {

    public static AppInfo getRule(String packageName) {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return new AppInfo(info.versionCode, info.versionName);
        } catch (Exception e) {
            return null;
        }
    }
}
