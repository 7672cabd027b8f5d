package app.core.support.util;

import android.os.Build;

/** Whether the device can have an OAID: the identifier service exists from Android 10 on. */
public final class OaidSupport {
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
