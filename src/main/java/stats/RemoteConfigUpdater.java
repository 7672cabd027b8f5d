package stats;

import app.cache.base.ConfigCache;

/** Tells whoever asked a cloud-config sync how it ended (the number of values, or below 0). */
public final class RemoteConfigUpdater {
    public static final RemoteConfigUpdater INSTANCE = new RemoteConfigUpdater();

    public static void update(ConfigCache.Response response, int code) {
        if (response != null && response.value != null) {
            response.value.onUpdated(code);
        }
    }
}
