/*
 * Reads the host app's display label, package name and version from PackageManager, each lookup
 * going through getPackageInfo3 on the context's own package. Failures are caught and printed, so
 * callers get null or an empty string instead of an exception.
 */
package com.cmic.gen.sdk.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.util.codec.ByteStringDecoder;

public class AppInfo {

    public static String getAppName(Context context) {
        String str = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // If getPackageName falls back to "", getApplicationInfo throws, and the catch returns
            // str, which is still null.
            str = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(getPackageName(context), 0));
            if (str != null) {
                return str;
            }
            // Fallback reads the label resource directly; a zero labelRes makes getString throw,
            // and the catch then returns null.
            PackageInfo packageInfo = getPackageInfo3(context);
            if (packageInfo == null) {
                return null;
            }
            return context.getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * 获取应用的包名与版本
     *
     * @param context 实体
     * @return 返回包名与应用版本，失败时返回空串
     */
    public static String getAppVersion(Context context) {

        try {
            PackageInfo packageInfo = getPackageInfo3(context);
            if (packageInfo != null) {
                // Result is the package name, a decoded separator, then versionName; with no
                // package info it returns "".
                return getPackageName(context) + ByteStringDecoder.decode(new byte[]{1}, new byte[]{}) + packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static PackageInfo getPackageInfo3(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPackageName(Context context) {
        PackageInfo packageInfo = getPackageInfo3(context);
        if (packageInfo == null) {
            return "";
        }
        return packageInfo.packageName;
    }
}
