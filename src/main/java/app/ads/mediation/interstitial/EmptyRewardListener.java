/*
 * Implements each GMRewardedAdListener callback with an empty body, so any event delivered to it
 * is dropped. RewardVideoManager.showAd installs one as the play-again listener, so those events
 * cause no tracking and no reward.
 */
package app.ads.mediation.interstitial;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

// No-op listener, set for the play-again callbacks.
public final class EmptyRewardListener implements GMRewardedAdListener {
  @Override
  public void onRewardVerify(RewardItem rewardItem) {}

  @Override
  public void onRewardedAdShow() {}

  @Override
  public void onRewardedAdShowFail(AdError adError) {}

  @Override
  public void onRewardClick() {}

  @Override
  public void onRewardedAdClosed() {}

  @Override
  public void onVideoComplete() {}

  @Override
  public void onVideoError() {}

  @Override
  public void onSkippedVideo() {}
}
