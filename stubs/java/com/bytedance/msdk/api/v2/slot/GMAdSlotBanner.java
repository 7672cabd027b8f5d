// Stand-in for the GroMore mediation SDK's GMAdSlotBanner: the settings of one ad request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner extends GMAdSlotBase {
    public static class Builder {
        private final GMAdSlotBanner s = new GMAdSlotBanner();

        public Builder setBannerSize(int v) { s.bannerSize = v; return this; }

        public Builder setImageAdSize(int width, int height) { s.imageWidth = width; s.imageHeight = height; return this; }

        public Builder setAllowShowCloseBtn(boolean v) { s.allowShowCloseBtn = v; return this; }

        public Builder setBidNotify(boolean v) { s.bidNotify = v; return this; }

        public Builder setGMAdSlotGDTOption(com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption v) { s.gdtOption = v; return this; }

        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions v) { s.admobNativeAdOptions = v; return this; }

        public Builder setMuted(boolean v) { s.muted = v; return this; }

        public GMAdSlotBanner build() { return s; }
    }
}
