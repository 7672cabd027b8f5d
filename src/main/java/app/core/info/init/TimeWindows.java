/*
 * Compares millisecond durations against fixed limits, and every comparison is strict.
 */
package app.core.info.init;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class TimeWindows {

    /**
     * The context is unused; with no stored time (0), the difference is the current epoch time, so
     * the result is false.
     */
    public static boolean isWithinThirtyMinutes(Context context) {
        long lastLogTime = SessionState.getLastTime();
        return System.currentTimeMillis() - lastLogTime < TimeUnit.MINUTES.toMillis(30);
    }

    public static boolean isUnderFiveMinutes(long elapsedTime) {
        return elapsedTime < TimeUnit.MINUTES.toMillis(5);
    }

    public static boolean isUnderOneMinute(long elapsedTime) {
        return elapsedTime < TimeUnit.MINUTES.toMillis(1);
    }

    public static boolean isUnderTwoHours(long elapsedTime) {
        return elapsedTime < TimeUnit.HOURS.toMillis(2);
    }

}
