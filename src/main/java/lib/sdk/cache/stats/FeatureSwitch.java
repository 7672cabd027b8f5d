package lib.sdk.cache.stats;

import app.encoding.lookup.SdkFacade;

/** Remote switches of the analytics SDK: a switch is on when the config sets it to "1" or "true". */
public final class FeatureSwitch {

    public static boolean isEnabled(String name) {
        String value = SdkFacade.getConfig(name, "");
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
