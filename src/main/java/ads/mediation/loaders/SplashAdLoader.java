/*
 * Loads a splash ad through the mediation SDK once its setting config is ready. load saves the
 * slot id and logs an analytics event on either branch. It then calls loadSplash directly if
 * configLoadSuccess is true, or registers configCallback, which logs another event and calls
 * loadSplash with the saved id. loadSplash attaches the event listener, builds a screen-sized slot
 * and passes loadCallback to loadAd. The ad is then read back with getSplashAd. destroy releases
 * the ad, clears the activity, callback and listener, and unregisters the config callback.
 */
package ads.mediation.loaders;

import android.app.Activity;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import app.analytics.events.EventLoggerKt;
import app.util.codec.ByteStringDecoder;

/**
 * 开屏广告加载的一般流程
 * 1. 检查配置是否请求成功,如果成功则直接加载开屏，否则需要注册配置回调
 * 2. 发起加载请求，添加广告事件的监听器，加载回调
 * 3. 加载之后，通过 getSplashAd() 获取广告
 */
public class SplashAdLoader {
  private static final String TAG = ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + SplashAdLoader.class.getSimpleName();
  public String slotId;
  /**
   * Passed unchanged into the slot builder's setForceLoadBottom; set once in the constructor.
   */
  public boolean forceLoadBottom = false;
  public Activity activity;
  public GMSplashAdLoadCallback loadCallback;
  /**
   * Receives the splash ad's own events, separate from loadCallback, which reports the load
   * result.
   */
  public GMSplashAdListener listener;
  public GMSplashAd splashAd;
  /**
   * Logs an event first, so analytics can tell a deferred load from an immediate one.
   */
  public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
    @Override public void configLoad() {
      EventLoggerKt.logEvent(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
      loadSplash(slotId);
    }
  };

  public SplashAdLoader(Activity activity, boolean forceLoadBottom, GMSplashAdLoadCallback loadCallback, GMSplashAdListener listener) {
    this.activity = activity;
    this.forceLoadBottom = forceLoadBottom;
    this.loadCallback = loadCallback;
    this.listener = listener;
  }

  /**
   * Clears all three caller references and unregisters configCallback so a late config event is
   * not delivered here.
   */
  public void destroy() {
    if (splashAd != null) {
      splashAd.destroy();
    }
    activity = null;
    loadCallback = null;
    listener = null;
    GMMediationAdSdk.unregisterConfigCallback(configCallback);
  }

  /**
   * The listener is set before loadAd so events raised during or after loading reach it.
   */
  public final void loadSplash(String codeId) {
    splashAd = new GMSplashAd(activity, codeId);
    splashAd.setAdSplashListener(listener);
    // The image size is taken from the activity's screen width and height, so the activity must be
    // non-null when this runs.
    GMAdSlotSplash slotSplash = new GMAdSlotSplash.Builder()
        .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity))
        .setTimeOut(15000)
        .setSplashButtonType(1)
        .setDownloadType(1)
        .setForceLoadBottom(forceLoadBottom)
        .setBidNotify(true)
        .setSplashShakeButton(true)
        .build();
    // The second argument is passed as null, and results go only to loadCallback.
    splashAd.loadAd(slotSplash, null, loadCallback); // 加载广告
  }

  public GMSplashAd getSplashAd() {
    return splashAd;
  }

  /**
   * Each branch logs its own event before either loading or registering.
   */
  public void load(String codeId) {
    this.slotId = codeId;
    if (GMMediationAdSdk.configLoadSuccess()) {
      EventLoggerKt.logEvent(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
      loadSplash(codeId);
    } else {
      EventLoggerKt.logEvent(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
      // 注册一个配置回调，用于加载广告。
      GMMediationAdSdk.registerConfigCallback(configCallback);
    }
  }
}
