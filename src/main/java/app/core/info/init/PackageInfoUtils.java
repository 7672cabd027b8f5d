/*
 * Reads facts about the running app from PackageManager and the device model from Build, returning
 * null, 0 or false when a package lookup fails.
 */
package app.core.info.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import androidx.annotation.Nullable;

public class PackageInfoUtils {

    /**
     * Any exception from the lookup yields null, so callers must check the result before use.
     */
    @Nullable
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pinfo = null;
        try {
            pinfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            //ignore
        }
        return pinfo;
    }

    /**
     * Returns 0 when the package info could not be read.
     */
    public static long getFirstInstallTime(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            return packageInfo.firstInstallTime;
        }
        return 0;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Copies the first 16 bytes of the first signing certificate into a new buffer; returns null
     * when there are no signatures or the package is not found.
     */
    public static byte[] getSignatureBytes(Context context) {
        byte[] buffer = new byte[16];
        try {
            Signature[] sigs = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            if (sigs != null) {
                System.arraycopy(sigs[0].toByteArray(), 0, buffer, 0, 16);
                return buffer;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return null;
    }




    public static String getAppLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }


    /**
     * True when firstInstallTime equals lastUpdateTime, meaning the app has not been updated since
     * it was installed; false when they differ or the lookup fails.
     */
    public static boolean isFreshInstall(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi.firstInstallTime == pi.lastUpdateTime) return true;
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return false;
    }



}
