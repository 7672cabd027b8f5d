package app.core.module.common.config;

import app.encoding.lookup.SdkFacade;

/** A server address set in the app's config that replaces the device-security SDK's own. */
public final class OverrideConfig {
    static final String KEY = "security_gateway";

    /** The configured address, or an empty string when none is set. */
    public static String getValue() {
        return SdkFacade.getString(KEY, "");
    }
}
