/*
 * Loads and shows a mediated rewarded video for the slot named by getName, and reports its events
 * to the AdEventTracker from BaseAdManager. load either shows an ad that is already ready or
 * starts a request through a RewardVideoLoader. The loader is built once, with a callback that
 * clears the loading flag on every outcome. When the ad is cached and auto-show is on, showAd
 * attaches listeners to the loaded GMRewardAd, shows it on the current activity and reports the
 * show. Closing the ad calls destroy, which releases the loader and nulls it, so the next load
 * builds a fresh one.
 */
package app.ads.mediation.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

import ads.mediation.loaders.RewardVideoLoader;
import app.ad.tracking.AdEventTracker;

public final class RewardVideoManager extends BaseAdManager {
  /**
   * Null until the first load and again after destroy; showAd reads the loaded ad from here.
   */
  public RewardVideoLoader rewardLoader;

  @Override
  public void destroy() {
    super.destroy();
    // The loader is released before the field is cleared, so its ad is freed; a later load then
    // creates a new loader and callback.
    if (rewardLoader != null) rewardLoader.release();
    rewardLoader = null;
  }

  @Override
  public void load() {
    String slotId = getName();
    // Returns without setting the loading flag, so no request is made and a later call can still
    // start one.
    if (slotId == null) return;
    Activity activity = getActivity();
    if (activity == null) return;

    // A ready ad left by an earlier load is shown at once with showNow true, and no new request is
    // made. With auto-show off, showAd returns at once, so this branch neither shows nor loads.
    if (rewardLoader != null) {
      GMRewardAd rewardedAd = rewardLoader.getRewardAd();
      if (rewardedAd != null && rewardedAd.isReady()) {
        showAd(true);
        return;
      }
    }
    // Guards against duplicate requests. setLoading(true) runs before the request, so a second
    // call made during loading returns at the next check.
    if (isReady()) return;
    if (isLoading()) return;
    setLoading(true);
    AdEventTracker tracker = getTracker();
    if (tracker != null) tracker.init(getAdUnitId(), slotId);
    // Created only on the first load and reused afterwards; its callbacks refer back to this
    // manager.
    if (rewardLoader == null) {
      rewardLoader = new RewardVideoLoader(activity, new GMRewardedAdLoadCallback() {
        @Override
        public void onRewardVideoAdLoad() {
          // Each of the three outcomes clears the loading flag, so the guard in load lets a new
          // request through.
          setLoading(false);
          AdEventTracker tracker = getTracker();
          if (tracker != null) tracker.notifyB();
        }

        @Override
        public void onRewardVideoCached() {
          setLoading(false);
          // showNow is false here, which marks a show after caching apart from the immediate show
          // of an already-ready ad.
          if (isAutoShow()) showAd(false);
        }

        @Override
        public void onRewardVideoLoadFail(AdError adError) {
          setLoading(false);
          AdEventTracker tracker = getTracker();
          if (tracker != null) tracker.reportError(adError);
        }
      });
    }
    rewardLoader.load(slotId, getMode());
  }

  @Override
  public void showAd(boolean showNow) {
    // Does nothing unless auto-show is on and a loaded ad exists.
    if (!isAutoShow()) return;
    if (rewardLoader == null) return;
    GMRewardAd rewardedAd = rewardLoader.getRewardAd();
    if (rewardedAd == null) return;

    // A new listener replaces the previous one on each call; every callback reads getShowEcpm
    // again at the moment it fires.
    rewardedAd.setRewardAdListener(new GMRewardedAdListener() {
      @Override
      public void onRewardedAdShow() {
        AdEventTracker tracker = getTracker();
        if (tracker != null) {
          GMAdEcpmInfo adnInfo = rewardedAd.getShowEcpm();
          String adnName = normalizeName(adnInfo != null ? adnInfo.getAdnName() : null, 4);
          Integer slotType = mapType(4);
          // Each field fetches the ecpm info separately and null-checks it, so missing info gives
          // null fields, not an exception.
          GMAdEcpmInfo preEcpmInfo = rewardedAd.getShowEcpm();
          String preEcpm = preEcpmInfo != null ? preEcpmInfo.getPreEcpm() : null;
          GMAdEcpmInfo ritInfo = rewardedAd.getShowEcpm();
          String ritId = ritInfo != null ? ritInfo.getAdNetworkRitId() : null;
          GMAdEcpmInfo biddingInfo = rewardedAd.getShowEcpm();
          tracker.reportShow(
              showNow,
              "",
              adnName,
              slotType,
              null,
              null,
              null,
              preEcpm,
              ritId,
              biddingInfo != null ? Integer.valueOf(biddingInfo.getReqBiddingType()) : null);
        }
      }

      @Override
      public void onRewardClick() {
        AdEventTracker tracker = getTracker();
        if (tracker != null) {
          GMAdEcpmInfo adnInfo = rewardedAd.getShowEcpm();
          String adnName = normalizeName(adnInfo != null ? adnInfo.getAdnName() : null, 4);
          Integer slotType = mapType(4);
          GMAdEcpmInfo preEcpmInfo = rewardedAd.getShowEcpm();
          String preEcpm = preEcpmInfo != null ? preEcpmInfo.getPreEcpm() : null;
          GMAdEcpmInfo ritInfo = rewardedAd.getShowEcpm();
          String ritId = ritInfo != null ? ritInfo.getAdNetworkRitId() : null;
          GMAdEcpmInfo biddingInfo = rewardedAd.getShowEcpm();
          // 112 is the mask of defaulted arguments (the three nulls)
          AdEventTracker.reportClick$default(
              tracker,
              showNow,
              "",
              adnName,
              slotType,
              null,
              null,
              null,
              preEcpm,
              ritId,
              biddingInfo != null ? Integer.valueOf(biddingInfo.getReqBiddingType()) : null,
              112,
              null);
        }
      }

      @Override
      public void onRewardVerify(RewardItem rewardItem) {
        // Reward delivery is handed to onReward in the base class.
        onReward(rewardItem);
      }

      @Override
      public void onRewardedAdClosed() {
        AdEventTracker tracker = getTracker();
        if (tracker != null) {
          GMAdEcpmInfo adnInfo = rewardedAd.getShowEcpm();
          String adnName = normalizeName(adnInfo != null ? adnInfo.getAdnName() : null, 4);
          Integer slotType = mapType(4);
          GMAdEcpmInfo preEcpmInfo = rewardedAd.getShowEcpm();
          String preEcpm = preEcpmInfo != null ? preEcpmInfo.getPreEcpm() : null;
          GMAdEcpmInfo ritInfo = rewardedAd.getShowEcpm();
          String ritId = ritInfo != null ? ritInfo.getAdNetworkRitId() : null;
          GMAdEcpmInfo biddingInfo = rewardedAd.getShowEcpm();
          // The close event is reported through the seven-argument reportLoad.
          tracker.reportLoad(
              showNow,
              "",
              adnName,
              slotType,
              preEcpm,
              ritId,
              biddingInfo != null ? Integer.valueOf(biddingInfo.getReqBiddingType()) : null);
        }
        // Reporting runs first, while the ad and loader still exist; destroy then releases the
        // loader.
        destroy();
      }

      @Override
      public void onVideoComplete() {
        AdEventTracker tracker = getTracker();
        if (tracker != null) tracker.notifyC();
      }

      @Override
      public void onSkippedVideo() {
        AdEventTracker tracker = getTracker();
        if (tracker != null) {
          GMAdEcpmInfo adnInfo = rewardedAd.getShowEcpm();
          String adnName = normalizeName(adnInfo != null ? adnInfo.getAdnName() : null, 4);
          Integer slotType = mapType(4);
          GMAdEcpmInfo preEcpmInfo = rewardedAd.getShowEcpm();
          String preEcpm = preEcpmInfo != null ? preEcpmInfo.getPreEcpm() : null;
          GMAdEcpmInfo ritInfo = rewardedAd.getShowEcpm();
          String ritId = ritInfo != null ? ritInfo.getAdNetworkRitId() : null;
          GMAdEcpmInfo biddingInfo = rewardedAd.getShowEcpm();
          // A skip is reported through the seven-argument reportShow, not the ten-argument one
          // used at show time.
          tracker.reportShow(
              showNow,
              "",
              adnName,
              slotType,
              preEcpm,
              ritId,
              biddingInfo != null ? Integer.valueOf(biddingInfo.getReqBiddingType()) : null);
        }
      }

      @Override
      public void onVideoError() {
        AdEventTracker tracker = getTracker();
        if (tracker != null) tracker.notifyD();
      }

      @Override
      public void onRewardedAdShowFail(AdError adError) {
        AdEventTracker tracker = getTracker();
        if (tracker != null) tracker.notifyError(adError);
      }
    });

    // Play-again events go to a listener that ignores them.
    rewardedAd.setRewardPlayAgainListener(new EmptyRewardListener());

    // The listeners stay attached even when the ad is not ready or there is no activity; in those
    // cases nothing is shown or reported.
    if (!rewardedAd.isReady()) return;
    Activity activity = getActivity();
    if (activity == null) return;
    rewardedAd.showRewardAd(activity);
    // After the show, the values are read through rewardLoader instead of the captured ad. Each
    // chain re-reads the field and yields null if the loader, ad or ecpm info is missing.
    AdEventTracker tracker = getTracker();
    if (tracker != null) {
      RewardVideoLoader loader = rewardLoader;
      GMRewardAd ad;
      GMAdEcpmInfo info;
      String adnName = loader != null && (ad = loader.getRewardAd()) != null
              && (info = ad.getShowEcpm()) != null
          ? info.getAdnName()
          : null;
      String formattedAdnName = normalizeName(adnName, 4);
      Integer slotType = mapType(4);
      loader = rewardLoader;
      String preEcpm = loader != null && (ad = loader.getRewardAd()) != null
              && (info = ad.getShowEcpm()) != null
          ? info.getPreEcpm()
          : null;
      loader = rewardLoader;
      String ritId = loader != null && (ad = loader.getRewardAd()) != null
              && (info = ad.getShowEcpm()) != null
          ? info.getAdNetworkRitId()
          : null;
      loader = rewardLoader;
      Integer biddingType = loader != null && (ad = loader.getRewardAd()) != null
              && (info = ad.getShowEcpm()) != null
          ? Integer.valueOf(info.getReqBiddingType())
          : null;
      // Uses the ten-argument reportLoad with three null arguments, the same order as the
      // reportShow call made when the ad shows.
      tracker.reportLoad(
          showNow,
          "",
          formattedAdnName,
          slotType,
          null,
          null,
          null,
          preEcpm,
          ritId,
          biddingType);
    }
  }
}
