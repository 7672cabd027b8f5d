// Stand-in for the GroMore mediation SDK's GMAdSlotInterstitial: the settings of one ad request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial extends GMAdSlotBase {
    public static class Builder {
        private final GMAdSlotInterstitial s = new GMAdSlotInterstitial();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { s.baiduOption = v; return this; }

        public Builder setGMAdSlotGDTOption(com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption v) { s.gdtOption = v; return this; }

        public Builder setImageAdSize(int width, int height) { s.imageWidth = width; s.imageHeight = height; return this; }

        public Builder setVolume(float v) { s.volume = v; return this; }

        public Builder setBidNotify(boolean v) { s.bidNotify = v; return this; }

        public GMAdSlotInterstitial build() { return s; }
    }
}
