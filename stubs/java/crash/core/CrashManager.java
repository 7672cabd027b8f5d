// Stand-in for the crash manager of the publisher's "Hera" crash SDK (no registry serves it): holds the
// config, catches uncaught exceptions once started, writes each crash into a daily file of the app's
// cache folder and hands the exception on to the handler that was there before.
package crash.core;

import android.content.Context;

import org.hera.crash.HeraCrashConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.encoding.lookup.SdkFacade;

public final class CrashManager {
    private static volatile HeraCrashConfig config;
    private static volatile boolean started;

    private CrashManager() {
    }

    public static void setConfig(HeraCrashConfig crashConfig) {
        config = crashConfig;
    }

    public static synchronized void init() {
        if (started) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            report(error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    /** Appends the throwable's stack trace to today's crash file. */
    public static synchronized void report(Throwable throwable) {
        Context context = SdkFacade.getContext();
        if (throwable == null || context == null) {
            return;
        }
        File file = crashFile(context, new Date());
        file.getParentFile().mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            throwable.printStackTrace(writer);
        } catch (Exception ignored) {
        }
    }

    /** Crash handling is on once a config is set and the manager is started. */
    public static boolean isEnabled(String name) {
        return started && config != null;
    }

    public static File crashFile(Context context, Date day) {
        String name = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day) + ".log";
        return new File(new File(context.getCacheDir(), "hera"), name);
    }
}
