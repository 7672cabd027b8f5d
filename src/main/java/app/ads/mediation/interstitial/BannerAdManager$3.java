/*
 * A native-to-banner listener whose only override hands the ad straight to the SDK base class, so
 * the default conversion applies.
 */
package app.ads.mediation.interstitial;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;

public final class BannerAdManager$3 extends GMNativeToBannerListener {
    @Override
    public View getGMBannerViewFromNativeAd(GMNativeAdInfo adInfo) {
        return super.getGMBannerViewFromNativeAd(adInfo);
    }
}
