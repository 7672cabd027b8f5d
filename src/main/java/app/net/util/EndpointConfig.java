package app.net.util;

import android.content.Context;

import app.auth.session.AccountSdk;
import login.root.sdk.flow.core.AccountSdkConfig;

/** Where the account server is: the host the app's account config names. */
public final class EndpointConfig {
    private final String host;

    private EndpointConfig(String host) {
        this.host = host;
    }

    public static EndpointConfig forContext(Context context) {
        AccountSdkConfig config = AccountSdk.getConfig();
        return new EndpointConfig(config == null || config.getHost() == null ? "" : config.getHost());
    }

    public String getHost() {
        return host;
    }
}
