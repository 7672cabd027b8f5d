/*
 * Loads a mediated banner ad for one activity, holding the request back until the mediation SDK
 * reports its configuration ready. A caller uses load, which records the code ID and then either
 * runs loadAd at once or registers configCallback to run the load later. Each new GMBannerAd gets
 * the constructor's listeners and is kept in bannerAd for getBannerAd. release destroys the ad,
 * drops the activity and callbacks, and unregisters the config callback.
 */
package ads.mediation.loaders;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.util.codec.ByteStringDecoder;

import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class BannerLoader {
    private static final String TAG = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + BannerLoader.class.getSimpleName();
    public Activity activity;
    public GMBannerAdLoadCallback loadCallback;
    public GMBannerAdListener bannerListener;
    public GMBannerAd bannerAd;
    public GMNativeToBannerListener nativeToBannerListener;
    /**
     * Last code ID passed to load, kept so that configCallback can repeat the request once the
     * config arrives.
     */
    public String codeId;

    // Retries the load once the mediation config has become available
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // This goes back through load rather than loadAd, so configLoadSuccess is checked
            // again before any ad is built.
            load(codeId);
        }
    };


    public BannerLoader(Activity activity, GMBannerAdLoadCallback loadCallback, GMBannerAdListener bannerListener, GMNativeToBannerListener nativeToBannerListener) {
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.bannerListener = bannerListener;
        this.nativeToBannerListener = nativeToBannerListener;
    }

    /**
     * Call this last: it clears activity, which loadAd dereferences, so a later load would throw a
     * NullPointerException.
     */
    public void release() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        activity = null;
        bannerAd = null;
        loadCallback = null;
        bannerListener = null;
        // Unregistering stops a pending config notification from starting a load on a released
        // loader.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }


    public void load(String codeId) {
        this.codeId = codeId;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(codeId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public GMBannerAd getBannerAd() {
        return bannerAd;
    }

    public final void loadAd(String codeId) {
        // The previous banner is destroyed first, so repeated loads leave only one live ad.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        bannerAd = new GMBannerAd(activity, codeId);
        bannerAd.setAdBannerListener(bannerListener);
        bannerAd.setNativeToBannerListener(nativeToBannerListener);

        // The logo box is 40 by 13 dp, anchored top-right and converted to pixels for the current
        // screen. At a density of 2 that gives 80 by 26 px.
        FrameLayout.LayoutParams gdtNativeAdLogoParams = new FrameLayout.LayoutParams(
                UIUtils.dip2px(activity.getApplicationContext(), 40), UIUtils.dip2px(activity.getApplicationContext(), 13), Gravity.RIGHT | Gravity.TOP);

        GMAdSlotGDTOption.Builder builder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(gdtNativeAdLogoParams);
        GMAdSlotBanner slot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(320, 150)
                .setAllowShowCloseBtn(true)
                .setBidNotify(true)
                .setGMAdSlotGDTOption(builder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setMuted(true)
                .build();
        // The result arrives asynchronously through loadCallback. bannerAd already points at the
        // new ad, so getBannerAd can return an ad that has not finished loading.
        bannerAd.loadAd(slot, loadCallback);
    }
}
