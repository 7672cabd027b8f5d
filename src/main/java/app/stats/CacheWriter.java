package app.stats;

import android.content.Context;

import app.encoding.lookup.SdkFacade;

/**
 * Keeps, per file key, how the cached file came about: its checksum, the time it took and the
 * kind (3 = the cached file was valid, 2 = it was fetched again).
 */
public final class CacheWriter {
    public static final String PREFS = "file_cache";

    public static void report(String key, String checksum, long elapsedMs, int kind) {
        SdkFacade.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(key, checksum + "|" + elapsedMs + "|" + kind)
                .apply();
    }
}
