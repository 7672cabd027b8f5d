/*
 * Loads a full-screen video ad through the mediation SDK, waiting until the SDK's setting config
 * is ready. load saves the slot id and orientation, then calls loadFullVideo at once if
 * configLoadSuccess is true; otherwise it registers configCallback, whose configLoad repeats
 * loadFullVideo with the saved fields. loadFullVideo builds the slot and hands loadCallback to the
 * new ad's loadAd, so results reach the caller only through that callback. getFullVideoAd exposes
 * the ad once loaded, and destroy releases it and unregisters the pending config callback.
 */
package ads.mediation.loaders;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.util.HashMap;
import java.util.Map;

import org.bun.mittmdid.help.MiitHelper;

import app.util.codec.ByteStringDecoder;

public class FullVideoAdLoader {
  private static final String TAG = ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + FullVideoAdLoader.class.getSimpleName();
  public Activity activity;
  public GMFullVideoAdLoadCallback loadCallback;
  public GMFullVideoAd fullVideoAd;
  /**
   * Saved by load so the deferred configLoad can repeat the same request.
   */
  public String slotId;
  public int orientation;
  /**
   * The same instance is registered in load and unregistered in destroy, so removal matches
   * registration.
   */
  public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
    @Override public void configLoad() {
      loadFullVideo(slotId, orientation);
    }
  };

  public FullVideoAdLoader(Activity activity, GMFullVideoAdLoadCallback loadCallback) {
    this.activity = activity;
    this.loadCallback = loadCallback;
  }

  /**
   * Clears the activity and callback references after destroying the ad, then removes the config
   * callback so a late configLoad is not delivered to this loader.
   */
  public void destroy() {
    if (fullVideoAd != null) {
      fullVideoAd.destroy();
    }
    activity = null;
    loadCallback = null;
    GMMediationAdSdk.unregisterConfigCallback(configCallback);
  }

  /**
   * Takes codeId and orientation as arguments rather than reading the fields, so both load and
   * configLoad pass them in explicitly.
   */
  public final void loadFullVideo(String codeId, int orientation) {
    fullVideoAd = new GMFullVideoAd(activity, codeId);

    Map<String, String> map = new HashMap<>();
    map.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    // Sends the OAID from MiitHelper as the user id and attaches the map as custom pass-through
    // data.
    GMAdSlotFullVideo fullVideoSlot = new GMAdSlotFullVideo.Builder()
        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
        .setUserID(MiitHelper.getOAID())
        .setOrientation(orientation)
        .setCustomData(map) //设置透传的自定义数据
        .setBidNotify(true)
        .build();

    // 加载全屏广告
    fullVideoAd.loadAd(fullVideoSlot, loadCallback);
  }

  public GMFullVideoAd getFullVideoAd() {
    return fullVideoAd;
  }

  /**
   * Stores both values before branching so the deferred path sees them.
   */
  public void load(String codeId, int orientation) {
    this.orientation = orientation;
    this.slotId = codeId;
    if (GMMediationAdSdk.configLoadSuccess()) {
      loadFullVideo(codeId, orientation);
    } else {
      GMMediationAdSdk.registerConfigCallback(configCallback);
    }
  }
}
