package com.kwad.sdk.core.config;

import com.kwad.sdk.core.response.model.SdkConfigData;

/** The SDK's config: the data the server sent at start-up. */
public final class ConfigManager {
    private static SdkConfigData configData = new SdkConfigData();

    private ConfigManager() {
    }

    public static SdkConfigData getConfigData() {
        return configData;
    }
}
