package cn.jiguang.crash2;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/** Starts the crash side of the core once per process: the ANR watchdog. */
public class CrashInitializer {
    private static final AtomicBoolean started = new AtomicBoolean(false);

    public static void init(Context context) {
        if (context != null && started.compareAndSet(false, true)) {
            WatchdogManager.start2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }
}
