// Stand-in for the GroMore mediation SDK's GMAdSlotNative: the settings of one ad request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative extends GMAdSlotBase {
    public static class Builder {
        private final GMAdSlotNative s = new GMAdSlotNative();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { s.baiduOption = v; return this; }

        public Builder setGMAdSlotGDTOption(com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption v) { s.gdtOption = v; return this; }

        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions v) { s.admobNativeAdOptions = v; return this; }

        public Builder setImageAdSize(int width, int height) { s.imageWidth = width; s.imageHeight = height; return this; }

        public Builder setAdCount(int v) { s.adCount = v; return this; }

        public Builder setBidNotify(boolean v) { s.bidNotify = v; return this; }

        public GMAdSlotNative build() { return s; }
    }
}
