/*
 * Loads a mediated rewarded video ad, deferring the request until the mediation SDK configuration
 * is available. load stores the code ID and orientation, then either calls loadAd at once or
 * registers configCallback to call loadAd later with those stored values. loadAd builds a muted
 * slot carrying custom data and a user ID, then starts the load on a new GMRewardAd kept in
 * rewardAd, which getRewardAd returns. release destroys that ad, clears the activity and callback,
 * and unregisters the config callback.
 */
package ads.mediation.loaders;

import android.app.Activity;

import app.util.codec.ByteStringDecoder;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

import org.bun.mittmdid.help.MiitHelper;

public class RewardVideoLoader {
    private static final String TAG = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public GMRewardedAdLoadCallback loadCallback;
    public Activity activity;
    public GMRewardAd rewardAd;
    public String codeId;
    /**
     * Orientation from the last load call, stored with codeId so that a deferred load uses the
     * same values.
     */
    public int orientation;

    // Loads the ad once the mediation config has become available
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd(codeId, orientation);
        }
    };

    public RewardVideoLoader(Activity activity, GMRewardedAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    /**
     * After release, activity and loadCallback are null, so no further load should be started on
     * this loader.
     */
    public void release() {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        activity = null;
        loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * Both values are stored before the config check, because configCallback reads them only when
     * the notification arrives.
     */
    public void load(String codeId, int orientation) {
        this.orientation = orientation;
        this.codeId = codeId;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(codeId, orientation);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public final void loadAd(String codeId, int orientation) {
        rewardAd = new GMRewardAd(activity, codeId);

        // Seven key-value pairs are put in turn and sent with the slot. In a HashMap a repeated
        // key keeps only its last value.
        Map<String, String> customData = new HashMap<>();
        customData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        customData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        customData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        customData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        customData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        customData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        customData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        // Playback is muted with volume 0. The user ID comes from MiitHelper.getOAID(), and
        // orientation is passed through unchanged.
        GMAdSlotRewardVideo.Builder slot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setUserID(MiitHelper.getOAID())
                .setUseSurfaceView(false)
                .setOrientation(orientation)
                .setBidNotify(true)
                ;

        // The result comes back asynchronously through loadCallback. rewardAd already holds the
        // new ad before that happens.
        rewardAd.loadAd(slot.build(), loadCallback);
    }

    public GMRewardAd getRewardAd() {
        return rewardAd;
    }

}
