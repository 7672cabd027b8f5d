package app.recovery.core;

import android.content.Context;

import java.io.File;

import hera.cache.CacheStore;

/** Makes the store one crash report is gathered in: a folder of its own named by the crash time. */
public final class ErrorReportFactory {
    public static CacheStore create(Context context, Throwable cause) {
        String name = "crash_" + System.currentTimeMillis() / 1000L;
        File parent = RecoveryFiles.getRecoveryDir(context);
        File dir = new File(parent, name);
        for (int i = 1; dir.exists(); i++) {
            dir = new File(parent, name + "-" + i);
        }
        return new CacheStore(dir, new File(parent, dir.getName() + ".store"), cause);
    }
}
