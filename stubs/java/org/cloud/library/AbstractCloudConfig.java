// Stand-in for the publisher's cloud-config library (not served by any registry): what the app
// tells it about its config server.
package org.cloud.library;

import java.util.List;

public abstract class AbstractCloudConfig {
    public abstract List<String> getExcludedKeys();

    public abstract boolean isEnabled();

    public abstract String getLogUrl();

    public abstract String getConfigUrl();

    public abstract String getUpdateUrl();

    public abstract String getStatUrl();
}
