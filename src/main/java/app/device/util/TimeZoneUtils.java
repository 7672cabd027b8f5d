/*
 * Gives the default time zone's current UTC offset, daylight saving included, converted from
 * milliseconds. For example, UTC+5:30 is 19800000 ms, which becomes 330 in MINUTES or 5 in HOURS,
 * since the conversion truncates.
 */
package app.device.util;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TimeZoneUtils {
    public static long getTimeZoneOffset(TimeUnit unit) {
        Calendar calendar = Calendar.getInstance();
        return unit.convert(calendar.getTimeZone().getOffset(calendar.getTimeInMillis()), TimeUnit.MILLISECONDS);
    }
}
