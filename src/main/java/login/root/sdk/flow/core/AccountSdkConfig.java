package login.root.sdk.flow.core;

import android.os.Bundle;

/** What the app tells the account SDK about itself: ids, server host and the login types it allows. */
public interface AccountSdkConfig {
    String getAppId();

    String getChannelId();

    boolean isDebug();

    String getHost();

    String getVersion();

    Bundle getExtras();

    String getDeviceId();

    String getSign();

    int[] getSupportedTypes();
}
