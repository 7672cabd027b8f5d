// Stand-in for the publisher's Fornax SDK (org.corelab.fornax): a restricted mode the SDK turns on
// for some installs. The host has no Fornax service, so the mode is never on.
package org.corelab.fornax;

public class Fornax {
    public static final Fornax instance = new Fornax();

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
