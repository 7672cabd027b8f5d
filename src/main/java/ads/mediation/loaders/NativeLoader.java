/*
 * Loads one or more mediated native ads for an activity, deferring the request until the mediation
 * SDK configuration is ready. load stores the code ID, ad count and height, then either calls
 * loadAd right away or registers configCallback to replay loadAd with those stored values. loadAd
 * builds a GMUnifiedNativeAd in nativeAd and a slot sized from the screen width. release destroys
 * the ad, clears the activity and callback, and unregisters the config callback.
 */
package ads.mediation.loaders;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.util.codec.ByteStringDecoder;

import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class NativeLoader {
    private static final String TAG = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + NativeLoader.class.getSimpleName();

    public GMNativeAdLoadCallback loadCallback;
    public Activity activity;
    public GMUnifiedNativeAd nativeAd;
    /**
     * codeId, adCount and adHeight hold the arguments of the last load call so that configCallback
     * can repeat it.
     */
    public String codeId;
    public int adCount;
    public int adHeight;

    // Loads the ad once the mediation config has become available
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd(codeId, adCount, adHeight);
        }
    };

    public NativeLoader(Activity activity, GMNativeAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    public void release() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The loader should not be used after this, because loadAd reads activity for the screen
        // width and logo size.
        activity = null;
        loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }


    public final void loadAd(String codeId, int adCount, int adHeight) {
        nativeAd = new GMUnifiedNativeAd(activity, codeId);

        // The logo box is 40 by 13 dp at the top-right, converted to pixels with the activity's
        // context.
        FrameLayout.LayoutParams gdtNativeAdLogoParams = new FrameLayout.LayoutParams(
                UIUtils.dip2px(activity.getApplicationContext(), 40), UIUtils.dip2px(activity.getApplicationContext(), 13), Gravity.RIGHT | Gravity.TOP);

        GMAdSlotGDTOption.Builder builder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(gdtNativeAdLogoParams);

        // The image width is the screen width in dp, truncated to an int, minus 80. For example,
        // 392.7 dp becomes 392 - 80 = 312. The height is passed as 0. adCount sets how many ads
        // are requested in one load.
        GMAdSlotNative gmasn = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(builder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setImageAdSize((int) UIUtils.getScreenWidthDp(activity.getApplicationContext()) - 80, 0)
                .setAdCount(adCount)
                .setBidNotify(true)
                .build();

        // Ads are delivered asynchronously through loadCallback.
        nativeAd.loadAd(gmasn, loadCallback);
    }

    public void load(String codeId, int adCount, final int adHeight) {
        this.codeId = codeId;
        this.adCount = adCount;
        this.adHeight = adHeight;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(codeId, adCount, adHeight);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }
}
