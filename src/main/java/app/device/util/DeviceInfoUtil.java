package app.device.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/** A one-line description of the device for crash reports: maker, model, OS, screen. */
public final class DeviceInfoUtil {

    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + "); " + metrics.widthPixels + "x" + metrics.heightPixels
                + " @" + metrics.densityDpi + "dpi";
    }
}
