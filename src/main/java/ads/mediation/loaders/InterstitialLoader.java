/*
 * Loads a mediated interstitial ad, waiting for the mediation SDK configuration when it is not yet
 * available. load records the code ID and calls loadAd directly when configLoadSuccess is true;
 * otherwise it registers configCallback, which later calls loadAd with the stored ID. Each loadAd
 * puts a new GMInterstitialAd in interstitialAd, which getInterstitialAd returns. release destroys
 * that ad, clears the activity and callback, and unregisters the config callback.
 */
package ads.mediation.loaders;

import android.app.Activity;

import app.util.codec.ByteStringDecoder;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class InterstitialLoader {
    private static final String TAG = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + InterstitialLoader.class.getSimpleName();

    public GMInterstitialAdLoadCallback loadCallback;
    public Activity activity;
    public GMInterstitialAd interstitialAd;
    public String codeId;

    // Loads the ad once the mediation config has become available
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // Calls loadAd directly, without checking configLoadSuccess again.
            loadAd(codeId);
        }
    };

    public InterstitialLoader(Activity activity, GMInterstitialAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    /**
     * Call this last: activity and loadCallback are set to null, and the loader should not be used
     * after release.
     */
    public void release() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        activity = null;
        loadCallback = null;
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

    public GMInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public final void loadAd(String codeId) {
        interstitialAd = new GMInterstitialAd(activity, codeId);

        // Option builders for each network start from the GMAdOptionUtil defaults. A 600 by 600
        // image, half volume and bid notification are then set on the same builder before build.
        GMAdSlotInterstitial.Builder slot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                ;
        slot.setImageAdSize(600, 600);
        slot.setVolume(0.5f);
        slot.setBidNotify(true);

        // The loaded or failed result is reported through loadCallback, not returned.
        interstitialAd.loadAd(slot.build(), loadCallback);
    }
}
