// Stand-in for org.cloud.library.AbstractCloudConfig of the publisher's cloud-config SDK (no registry
// serves it): what the app tells the SDK (its server URLs, which keys it leaves out, whether it is
// on). The two short-named getters are the SDK's own (obfuscated) ones; the app may override them.
package org.cloud.library;

import java.util.List;

public abstract class AbstractCloudConfig {
    public abstract List<String> getExcludedKeys();

    public abstract boolean isEnabled();

    public abstract String getLogUrl();

    public abstract String getConfigUrl();

    public abstract String getUpdateUrl();

    public abstract String getStatUrl();

    /** A value the app prefers for the OAID fetch; none by default. */
    public String getPreferredValue() {
        return null;
    }

    /** The value used when the preferred one is missing; none by default. */
    public String getFallbackValue() {
        return null;
    }

    /** The client version the app reports, when it sets one. */
    public String तततम() {
        return null;
    }

    /** The client version the SDK falls back to, when the app sets one. */
    public String शरत() {
        return null;
    }
}
