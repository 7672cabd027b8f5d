package cn.jiguang.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Whether the app runs in an emulator. Three checks can be switched on: the telephony operator
 * an emulator reports, the build fields an emulator image has, and the files an emulator leaves.
 */
public class EnvironmentCheck {
    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props"};

    private final Context context;
    private boolean telephonyCheck;
    private boolean buildCheck;
    private boolean fileCheck;

    private EnvironmentCheck(Context context) {
        this.context = context;
    }

    public static EnvironmentCheck with(Context context) {
        return new EnvironmentCheck(context);
    }

    public EnvironmentCheck setFirstOption(boolean on) {
        telephonyCheck = on;
        return this;
    }

    public EnvironmentCheck setSecondOption(boolean on) {
        buildCheck = on;
        return this;
    }

    public EnvironmentCheck setThirdOption(boolean on) {
        fileCheck = on;
        return this;
    }

    public Boolean run() {
        return (telephonyCheck && byTelephony()) || (buildCheck && byBuild()) || (fileCheck && byFiles());
    }

    private boolean byTelephony() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && "Android".equalsIgnoreCase(tm.getNetworkOperatorName());
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean has(String value, String part) {
        return value != null && value.toLowerCase().contains(part);
    }

    private static boolean byBuild() {
        return has(Build.FINGERPRINT, "generic") || has(Build.FINGERPRINT, "emulator")
                || has(Build.MODEL, "google_sdk") || has(Build.MODEL, "emulator")
                || has(Build.MODEL, "android sdk built for") || has(Build.MANUFACTURER, "genymotion")
                || has(Build.HARDWARE, "goldfish") || has(Build.HARDWARE, "ranchu")
                || has(Build.PRODUCT, "sdk_gphone") || (has(Build.BRAND, "generic") && has(Build.DEVICE, "generic"));
    }

    private static boolean byFiles() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
