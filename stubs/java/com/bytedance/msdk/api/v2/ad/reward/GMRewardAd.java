// Stand-in for the GroMore mediation SDK's GMRewardAd (rewarded video). The video is not played:
// showRewardAd() reports the show, and the viewer's actions are click(), completeVideo() (the
// video ran to its end: complete, then the reward is verified), skip() and close().
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.StandInRewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import org.json.JSONObject;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;
    private GMRewardedAdListener playAgainListener;
    private boolean playing;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        requestAd(new LoadResult() {
            @Override public void onLoaded() {
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }

            @Override public void onFailed(AdError error) {
                callback.onRewardVideoLoadFail(error);
            }
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        this.playAgainListener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!markShown()) {
            if (listener != null) listener.onRewardedAdShowFail(new AdError(AdError.ERROR_CODE_NO_AD, "ad not ready"));
            return;
        }
        playing = true;
        if (listener != null) listener.onRewardedAdShow();
    }

    public void click() {
        if (playing && listener != null) listener.onRewardClick();
    }

    public void completeVideo() {
        if (!playing || listener == null) return;
        listener.onVideoComplete();
        JSONObject unit = GMMediationAdSdk.adUnit(adUnitId);
        listener.onRewardVerify(new StandInRewardItem(true,
                unit == null ? 1f : (float) unit.optDouble("reward_amount", 1),
                unit == null ? "" : unit.optString("reward_name", "")));
    }

    public void skip() {
        if (playing && listener != null) listener.onSkippedVideo();
    }

    public void close() {
        if (!playing) return;
        playing = false;
        if (listener != null) listener.onRewardedAdClosed();
    }
}
