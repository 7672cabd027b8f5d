// Stand-in for the GroMore mediation SDK's GMViewBinder: which views of a layout show which part
// of a native ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    public int layoutId;
    public int titleId;
    public int logoLayoutId;
    public int mediaViewId;
    public int descriptionTextId;
    public int mainImageId;

    public static class Builder {
        private final GMViewBinder binder = new GMViewBinder();

        public Builder(int layoutId) { binder.layoutId = layoutId; }

        public Builder titleId(int id) { binder.titleId = id; return this; }

        public Builder logoLayoutId(int id) { binder.logoLayoutId = id; return this; }

        public Builder mediaViewIdId(int id) { binder.mediaViewId = id; return this; }

        public Builder descriptionTextId(int id) { binder.descriptionTextId = id; return this; }

        public Builder mainImageId(int id) { binder.mainImageId = id; return this; }

        public GMViewBinder build() { return binder; }
    }
}
