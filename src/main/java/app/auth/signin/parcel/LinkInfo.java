package app.auth.signin.parcel;

import java.util.List;

/**
 * A batch of logged service calls, made under the given settings version.
 */
public final class LinkInfo {
    public final int settingsVersion;
    public final List<ConfigResponse> calls;

    public LinkInfo(int settingsVersion, List<ConfigResponse> calls) {
        this.settingsVersion = settingsVersion;
        this.calls = calls;
    }
}
