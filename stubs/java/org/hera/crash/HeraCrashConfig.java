// Stand-in for org.hera.crash.HeraCrashConfig of the publisher's "Hera" crash SDK (no registry serves it):
// the process start times, channel and extra line a crash report carries.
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

    /** The channel a crash report carries: the app's. */
    public static String getChannel(app.crash.collector.handler.ActivityLauncher.LogFileCollector info) {
        return info.getChannelId();
    }

    /** The extra line a crash report carries: the session it happened in. */
    public static String getExtraInfo(app.crash.collector.handler.ActivityLauncher.LogFileCollector info) {
        return info.getSessionId();
    }
}
