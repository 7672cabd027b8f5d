// Stand-in for the GroMore mediation SDK's GMAdSlotSplash: the settings of one ad request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash extends GMAdSlotBase {
    public static class Builder {
        private final GMAdSlotSplash s = new GMAdSlotSplash();

        public Builder setImageAdSize(int width, int height) { s.imageWidth = width; s.imageHeight = height; return this; }

        public Builder setTimeOut(int v) { s.timeOut = v; return this; }

        public Builder setSplashButtonType(int v) { s.splashButtonType = v; return this; }

        public Builder setDownloadType(int v) { s.downloadType = v; return this; }

        public Builder setForceLoadBottom(boolean v) { s.forceLoadBottom = v; return this; }

        public Builder setBidNotify(boolean v) { s.bidNotify = v; return this; }

        public Builder setSplashShakeButton(boolean v) { s.splashShakeButton = v; return this; }

        public GMAdSlotSplash build() { return s; }
    }
}
