package lib.sdk.cache.store;

import android.content.Context;

/** The time a report is made, taken from the device clock in milliseconds. */
public final class ReportTime {

    public static long getTimestamp(Context context) {
        return System.currentTimeMillis();
    }
}
