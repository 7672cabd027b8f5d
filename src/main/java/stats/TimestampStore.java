package stats;

import android.content.Context;

/** The times of the last successful syncs, by cache key (for the caches' TTL). */
public final class TimestampStore {
    public static final TimestampStore INSTANCE = new TimestampStore();
    public static final String PREFS = "cloud_timestamps";

    public long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public void putLong(Context context, String key, long value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
