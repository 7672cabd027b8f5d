package com.ss.android.socialbase.appdownloader.check;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;

// Facts about the device the download library reports and checks.
public class DeviceEnv {

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    // The manufacturer as the ROM checks compare it.
    public static String getProperty() {
        return getManufacturer();
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getRomVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    public static String getHardware() {
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    // A ROM the library knows how to send to its installer screens.
    public static boolean isKnownVendor() {
        return RomUtils.isPrimaryRom() || RomUtils.isTertiaryRom() || RomUtils.matchesOppoBrand();
    }

    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String p : paths) {
            if (new File(p).exists()) {
                return true;
            }
        }
        return false;
    }

    // Not rooted and not a debuggable build.
    public static boolean isDeviceSafe(Context context) {
        boolean debuggable = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return !isRooted() && !debuggable;
    }

    // The app may not install packages by itself (no unknown-source permission).
    public static boolean isRestricted(Context context) {
        if (context == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            return !context.getPackageManager().canRequestPackageInstalls();
        }
        return false;
    }
}
