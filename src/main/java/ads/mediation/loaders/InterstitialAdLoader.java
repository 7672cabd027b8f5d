/*
 * Loads an interstitial full-screen ad through the mediation SDK, deferring the request until the
 * SDK setting config is ready. load saves the slot id, then calls loadInterstitial at once when
 * configLoadSuccess is true, or registers configCallback, whose configLoad calls loadInterstitial
 * with the saved id. loadInterstitial creates a fresh ad object, builds a slot and passes
 * loadCallback to loadAd, so the caller learns the outcome only from that callback.
 * getInterstitialAd returns the ad afterwards, and destroy releases it and unregisters the config
 * callback.
 */
package ads.mediation.loaders;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.HashMap;
import java.util.Map;

import org.bun.mittmdid.help.MiitHelper;

import app.util.codec.ByteStringDecoder;

public class InterstitialAdLoader {
  private static final String TAG = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
  public Activity activity;
  public GMInterstitialFullAdLoadCallback loadCallback;
  public GMInterstitialFullAd interstitialAd;
  /**
   * Read by configCallback when the config arrives after load.
   */
  public String slotId;
  /**
   * Registered only on the deferred path; destroy unregisters this same instance.
   */
  public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
    @Override public void configLoad() {
      loadInterstitial(slotId);
    }
  };

  public InterstitialAdLoader(Activity activity, GMInterstitialFullAdLoadCallback loadCallback) {
    this.activity = activity;
    this.loadCallback = loadCallback;
  }

  /**
   * Destroys any loaded ad, drops the activity and callback, and removes the pending config
   * callback.
   */
  public void destroy() {
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
    activity = null;
    loadCallback = null;
    GMMediationAdSdk.unregisterConfigCallback(configCallback);
  }

  /**
   * Replaces interstitialAd with a new object each call, so getInterstitialAd reflects only the
   * most recent request.
   */
  public final void loadInterstitial(String codeId) {
    interstitialAd = new GMInterstitialFullAd(activity, codeId);

    Map<String, String> map = new HashMap<>();
    map.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    // Orientation is fixed at 2 here and not taken from the caller; the image size is 600 by 600
    // and the volume is 0.5.
    GMAdSlotInterstitialFull interstitialSlot = new GMAdSlotInterstitialFull.Builder()
        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
        .setImageAdSize(600, 600)
        .setVolume(0.5f)
        .setUserID(MiitHelper.getOAID())
        .setCustomData(map)
        .setOrientation(2)
        .setBidNotify(true)
        .build();
    // 加载插全屏广告
    interstitialAd.loadAd(interstitialSlot, loadCallback);
  }

  public GMInterstitialFullAd getInterstitialAd() {
    return interstitialAd;
  }

  /**
   * Saves codeId before branching so the deferred configLoad uses the same slot.
   */
  public void load(String codeId) {
    this.slotId = codeId;
    if (GMMediationAdSdk.configLoadSuccess()) {
      loadInterstitial(codeId);
    } else {
      GMMediationAdSdk.registerConfigCallback(configCallback);
    }
  }
}
