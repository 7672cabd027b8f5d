// Stand-in for the GroMore mediation SDK's GMNativeToBannerListener: builds a banner view from a
// native ad; the base answer is no view.
package com.bytedance.msdk.api.v2.ad.banner;

import android.view.View;

public abstract class GMNativeToBannerListener {
    public View getGMBannerViewFromNativeAd(GMNativeAdInfo adInfo) {
        return null;
    }
}
