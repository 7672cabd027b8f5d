// Stand-in for the GroMore mediation SDK's GMAdConfig: the settings the SDK is initialised with.
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

public class GMAdConfig {
    private String appId;
    private String appName;
    private GMPrivacyConfig privacyConfig;
    private GMConfigUserInfoForSegment userInfoForSegment;
    private GMPangleOption pangleOption;
    private GMGdtOption gdtOption;
    private JSONObject customLocalConfig;
    private boolean debug;

    public String getAppId() { return appId; }

    public String getAppName() { return appName; }

    public GMPrivacyConfig getPrivacyConfig() { return privacyConfig; }

    public GMConfigUserInfoForSegment getConfigUserInfoForSegment() { return userInfoForSegment; }

    public JSONObject getCustomLocalConfig() { return customLocalConfig; }

    public boolean isDebug() { return debug; }

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String v) { config.appId = v; return this; }

        public Builder setAppName(String v) { config.appName = v; return this; }

        public Builder setPrivacyConfig(GMPrivacyConfig v) { config.privacyConfig = v; return this; }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment v) { config.userInfoForSegment = v; return this; }

        public Builder setPangleOption(GMPangleOption v) { config.pangleOption = v; return this; }

        public Builder setGdtOption(GMGdtOption v) { config.gdtOption = v; return this; }

        public Builder setCustomLocalConfig(JSONObject v) { config.customLocalConfig = v; return this; }

        public Builder setDebug(boolean v) { config.debug = v; return this; }

        public GMAdConfig build() { return config; }
    }
}
