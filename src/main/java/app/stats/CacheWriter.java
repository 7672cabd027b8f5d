package app.stats;

import android.content.Context;

import app.cache.base.ConfigCache;
import app.encoding.lookup.SdkFacade;
import stats.RemoteConfigUpdater;

/**
 * Keeps, per file key, how the cached file came about: its checksum, the time it took and the
 * kind (3 = the cached file was valid, 2 = it was fetched again).
 */
public final class CacheWriter {
    public static final String PREFS = "file_cache";
    public static final String CONFIG_PREFS = "cloud_config_answer";

    public static void report(String key, String checksum, long elapsedMs, int kind) {
        SdkFacade.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(key, checksum + "|" + elapsedMs + "|" + kind)
                .apply();
    }

    /**
     * The end of a cloud-config fetch: a version of 0 or more keeps the data and meta texts the
     * answer had, and whoever asked is told the version (or -1).
     */
    public static void report(ConfigCache.Response response, int version, String payload, String meta) {
        if (version >= 0) {
            SdkFacade.getContext().getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).edit()
                    .putString("config_data", payload)
                    .putString("config_meta", meta)
                    .putInt("config_version", version)
                    .apply();
        }
        RemoteConfigUpdater.update(response, version);
    }
}
