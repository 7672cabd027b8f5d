/*
 * Reads installed-package data through the PackageManager of the context from
 * DownloadComponentManager. getVersionCode returns only a version number, while getAppInfo fetches
 * a PackageInfo and hands it to createAppInfo, which copies label, icon, source path, version name
 * and code and a system flag into an AppInfo value object. isBlank guards the version lookup
 * against null or whitespace-only names.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import lib.app.util.codec.StringDecoder;

public final class PackageInfoUtils {


    /**
     * Returns the installed version code, or -1 if the package name is blank or the package is not installed.
     */
    public static int getVersionCode(final String packageName) {
        // Checking first avoids a PackageManager query for null, empty or whitespace-only names,
        // all of which yield -1.
        if (isBlank(packageName)) {
            return -1;
        }
        try {
            // Flags 0 asks for basic package info only; a package that is not installed throws
            // NameNotFoundException and falls through to -1.
            PackageInfo packageInfo = DownloadComponentManager.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo != null ? packageInfo.versionCode : -1;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Plain holder for one package's display and version data; the constructor only routes each
     * argument through its setter, and every field is also public.
     */
    public static class AppInfo {
        /*packageName,icon,label,sourceDir,
        versionName,versionCode,isSystemApp*/
        public String sourceDir;
        public String packageName;
        public Drawable icon;
        public String label;
        public String versionName;
        public int versionCode;
        public boolean systemApp;

        public AppInfo(final String packageName, final String label, final Drawable icon, final String sourceDir, final String versionName, final int versionCode, final boolean systemApp) {
            this.setLabel(label);
            this.setIcon(icon);
            this.setPackageName(packageName);
            this.setSourceDir(sourceDir);
            this.setVersionName(versionName);
            this.setVersionCode(versionCode);
            this.setSystemApp(systemApp);
        }

        public int getVersionCode() {
            return versionCode;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setVersionCode(final int versionCode) {
            this.versionCode = versionCode;
        }

        public void setIcon(final Drawable icon) {
            this.icon = icon;
        }

        public void setPackageName(final String packageName) {
            this.packageName = packageName;
        }

        public void setSystemApp(final boolean systemApp) {
            this.systemApp = systemApp;
        }

        public String getLabel() {
            return label;
        }

        public void setVersionName(final String versionName) {
            this.versionName = versionName;
        }

        public void setLabel(final String label) {
            this.label = label;
        }

        public boolean isSystemApp() {
            return systemApp;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setSourceDir(final String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public String getSourceDir() {
            return sourceDir;
        }

        public String getVersionName() {
            return versionName;
        }

        @Override
        public String toString() {
            // Joins the fields in the order package name, icon, label, source dir, version name,
            // version code, system flag, with decoded StringDecoder text around and between them;
            // the icon appears through the Drawable's own toString.
            return StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}) + this.getPackageName() + StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{})
                    + getIcon() + StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}) + getLabel() + StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{})
                    + getSourceDir() + StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{})
                    + getVersionName() + StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{})
                    + getVersionCode() + StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}) + isSystemApp()
                    + StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{});
        }
    }

    public static AppInfo getAppInfo(String packageName) {
        try {
            PackageManager packageManager = DownloadComponentManager.getAppContext().getPackageManager();
            // A null PackageManager gives null, the same result as a package that is not
            // installed.
            if (packageManager == null) {
                return null;
            }
            // Only NameNotFoundException is caught here, so other runtime exceptions reach the
            // caller.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return createAppInfo(packageManager, packageInfo);


        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static AppInfo createAppInfo(PackageManager pm, final PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        final ApplicationInfo appInfo = packageInfo.applicationInfo;
        final String packageName = packageInfo.packageName;
        // Label stays empty rather than null when there is no ApplicationInfo or loadLabel returns
        // null.
        String label = "";
        if (appInfo != null && appInfo.loadLabel(pm) != null) {
            label = appInfo.loadLabel(pm).toString();
        }
        Drawable icon;
        // Any Exception from loading the icon becomes a null icon, so the rest of the copy still
        // goes ahead.
        try {
            icon = appInfo.loadIcon(pm);
        } catch (final Exception ex) {
            icon = null;
        }
        final String sourceDir = appInfo.sourceDir;
        final String versionName = packageInfo.versionName;
        final int versionCode = packageInfo.versionCode;
        // The system flag is a bit test on ApplicationInfo.flags: it is true whenever the
        // FLAG_SYSTEM bit is set, whatever the other bits are.
        final boolean isSystemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        final AppInfo appInfoNew =
                new AppInfo(packageName, label, icon, sourceDir, versionName, versionCode, isSystemApp);
        return appInfoNew;
    }

    /**
     * Returns true for null, for an empty string and for strings made only of
     * Character.isWhitespace characters; it stops at the first other character, e.g. for "  a" it
     * returns false at index 2, while " \t" is scanned to the end and gives true.
     */
    public static boolean isBlank(final String string) {
        if (string == null) {
            return true;
        }
        final int len = string.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(string.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
