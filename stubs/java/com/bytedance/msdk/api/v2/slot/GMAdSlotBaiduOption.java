// Stand-in for the GroMore mediation SDK's GMAdSlotBaiduOption: Baidu options of a request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {
    public static class Builder {
        public GMAdSlotBaiduOption build() { return new GMAdSlotBaiduOption(); }
    }
}
