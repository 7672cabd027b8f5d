package app.ads.mediation.settings;

import app.encoding.lookup.SdkFacade;

/** Ad feature switches from the app's cloud config: "1" on, "0" off, else the default. */
public final class FeatureSwitches {
    public static final FeatureSwitches instance = new FeatureSwitches();

    public boolean isEnabled(String key, boolean defaultValue) {
        String v = SdkFacade.getConfig(key, defaultValue ? "1" : "0");
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }
}
