/*
 * Static facade that forwards to CrashManager. init stores the config and, on API 23 and below,
 * also starts native ANR capture. start initializes CrashManager, while report and isEnabled pass
 * straight through.
 */
package app.crash.collector;

import android.app.Application;
import android.os.Build;

import org.hera.crash.HeraCrashConfig;
import org.hera.crash.ndk.ANRCapture;

import crash.core.CrashManager;

public final class CrashReporter {
    public static void start() {
        CrashManager.init();
    }

    public static void init(Application application, HeraCrashConfig config) {
        CrashManager.setConfig(config);
        // The check uses <= M, so API level 23 itself also starts native ANR capture.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            ANRCapture.nativeInit();
        }
    }

    public static void report(Throwable throwable) {
        CrashManager.report(throwable);
    }

    public static boolean isEnabled(String str) {
        return CrashManager.isEnabled(str);
    }
}
