package app.stats;

import android.content.Context;

import app.cache.base.SyncManager;

/** Numbers of the cloud config, with a default when the config has none. */
public final class ConfigReader {
    public static long getLong(Context context, String key, long defaultValue) {
        return SyncManager.getLong(key, defaultValue);
    }
}
