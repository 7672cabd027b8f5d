package app.ads.mediation.mediation;

import app.ads.mediation.settings.FeatureSwitches;

/** Which ad networks may be shown: a network is allowed unless its switch is off. */
public final class AdnFilter {
    public static final AdnFilter INSTANCE = new AdnFilter();

    public boolean isAllowed(String switchKey) {
        return FeatureSwitches.instance.isEnabled(switchKey, true);
    }
}
