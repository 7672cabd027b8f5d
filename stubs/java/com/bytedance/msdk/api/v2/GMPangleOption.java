// Stand-in for the GroMore mediation SDK's GMPangleOption: options for the Pangle network.
package com.bytedance.msdk.api.v2;

public class GMPangleOption {
    public boolean isPaid;
    public int titleBarTheme;
    public boolean allowShowNotify;
    public boolean allowShowPageWhenScreenLock;
    public int[] directDownloadNetworkType;
    public boolean useTextureView;
    public String[] needClearTaskReset;
    public String keywords;

    public static class Builder {
        private final GMPangleOption option = new GMPangleOption();

        public Builder setIsPaid(boolean v) { option.isPaid = v; return this; }

        public Builder setTitleBarTheme(int v) { option.titleBarTheme = v; return this; }

        public Builder setAllowShowNotify(boolean v) { option.allowShowNotify = v; return this; }

        public Builder setAllowShowPageWhenScreenLock(boolean v) { option.allowShowPageWhenScreenLock = v; return this; }

        public Builder setDirectDownloadNetworkType(int... v) { option.directDownloadNetworkType = v; return this; }

        public Builder setIsUseTextureView(boolean v) { option.useTextureView = v; return this; }

        public Builder setNeedClearTaskReset(String... v) { option.needClearTaskReset = v; return this; }

        public Builder setKeywords(String v) { option.keywords = v; return this; }

        public GMPangleOption build() { return option; }
    }
}
