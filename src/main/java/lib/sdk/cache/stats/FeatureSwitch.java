package lib.sdk.cache.stats;

import app.cache.prefetch.CacheApi;

/**
 * Remote switches of the analytics SDK, read from the cloud config: a switch is on when the
 * config sets it to "1" or "true".
 */
public final class FeatureSwitch {

    public static boolean isEnabled(String name) {
        String value = CacheApi.instance.getString(name, "");
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
