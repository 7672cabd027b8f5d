package app.account.sdk.core.util;

import android.os.Bundle;

/** The account SDK's run-time settings, given once when the SDK starts. */
public final class AuthConfig {
    public static final AuthConfig instance = new AuthConfig();

    private final Bundle values = new Bundle();

    private AuthConfig() {
    }

    public synchronized void configure(Bundle bundle) {
        if (bundle != null) {
            values.putAll(bundle);
        }
    }

    public synchronized String get(String key) {
        return values.getString(key);
    }
}
