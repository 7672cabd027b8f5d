package app.net.util;

import android.os.Build;

/** The device line account requests carry in a header. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "/" + Build.MODEL + "/Android " + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
    }
}
