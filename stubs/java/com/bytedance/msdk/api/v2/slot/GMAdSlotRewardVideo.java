// Stand-in for the GroMore mediation SDK's GMAdSlotRewardVideo: the settings of one ad request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo extends GMAdSlotBase {
    public static class Builder {
        private final GMAdSlotRewardVideo s = new GMAdSlotRewardVideo();

        public Builder setMuted(boolean v) { s.muted = v; return this; }

        public Builder setVolume(float v) { s.volume = v; return this; }

        public Builder setGMAdSlotGDTOption(com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption v) { s.gdtOption = v; return this; }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { s.baiduOption = v; return this; }

        public Builder setCustomData(java.util.Map<String, String> v) { s.customData = v; return this; }

        public Builder setUserID(String v) { s.userId = v; return this; }

        public Builder setUseSurfaceView(boolean v) { s.useSurfaceView = v; return this; }

        public Builder setOrientation(int v) { s.orientation = v; return this; }

        public Builder setBidNotify(boolean v) { s.bidNotify = v; return this; }

        public GMAdSlotRewardVideo build() { return s; }
    }
}
