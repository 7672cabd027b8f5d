// Stand-in for org.hera.crash.HeraCrashConfig of the publisher's "Hera" crash SDK (no registry serves it):
// the process start times a crash report carries.
package org.hera.crash;

import android.os.Process;
import android.os.SystemClock;

import app.launch.ContextProvider;

public final class HeraCrashConfig {
    /** Wall-clock time the process started, in seconds. */
    public static long getStartWallTime(ContextProvider provider) {
        long upSince = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        return (System.currentTimeMillis() - upSince) / 1000L;
    }

    /** Uptime at which the process started, in seconds. */
    public static long getStartUptime(ContextProvider provider) {
        return Process.getStartUptimeMillis() / 1000L;
    }
}
