// Stand-in for the GroMore mediation SDK's GMGdtOption: options for the GDT network.
package com.bytedance.msdk.api.v2;

public class GMGdtOption {
    public boolean wxInstalled;
    public String opensdkVer;
    public boolean supportH265;
    public boolean supportSplashZoomout;

    public static class Builder {
        private final GMGdtOption option = new GMGdtOption();

        public Builder setWxInstalled(boolean v) { option.wxInstalled = v; return this; }

        public Builder setOpensdkVer(String v) { option.opensdkVer = v; return this; }

        public Builder setSupportH265(boolean v) { option.supportH265 = v; return this; }

        public Builder setSupportSplashZoomout(boolean v) { option.supportSplashZoomout = v; return this; }

        public GMGdtOption build() { return option; }
    }
}
