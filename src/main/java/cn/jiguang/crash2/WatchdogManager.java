/*
 * Starts an ANR watchdog that checks every 10 seconds without ignoring debuggers, and turns each
 * timeout into a crash report. The report gets its type through CauseInfo, is wrapped with the ANR
 * data in a CrashException and goes to the CrashHandler singleton.
 */
package cn.jiguang.crash2;

import android.content.Context;

import cn.jiguang.crashinfo.AnrInfo;
import cn.jiguang.ids.CauseInfo;

import app.util.codec.ByteStringDecoder;

public class WatchdogManager {

    public static final Object lock = new Object();

    public static AnrWatchdog watchdog;

    /**
     * Each call builds and starts a new thread and overwrites watchdog; the lock only serializes
     * concurrent callers.
     */
    public static void start2(Context context) {
        synchronized (lock) {

            watchdog = new AnrWatchdog(10 * 1000L, false, new AnrWatchdog.TimeoutListener() {
                @Override
                public void onTimeout(AnrInfo anrUncaughtEx) {
                    report(anrUncaughtEx);
                }
            }, context);

            watchdog.start();
        }
    }

    public static void report(AnrInfo anrInfo) {
        sendReport(anrInfo);
    }

    public static void sendReport(AnrInfo anrInfo) {
        CauseInfo causeInfo = new CauseInfo();
        causeInfo.setType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        CrashException crashException = new CrashException(causeInfo, anrInfo, anrInfo.getData(), true);
        CrashHandler.getInstance().reportException(crashException);
    }

}
