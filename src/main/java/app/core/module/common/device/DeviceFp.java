package app.core.module.common.device;

import android.content.Context;
import android.os.Build;

/** The device's build fingerprint, read once. */
public final class DeviceFp {
    private static volatile String fingerprint;

    public static void init() {
        if (fingerprint == null) fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
    }

    public static String getFingerprint(Context context) {
        init();
        return fingerprint;
    }
}
