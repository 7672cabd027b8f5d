// Stand-in for the GroMore mediation SDK's GMFullVideoAd (full-screen video). The video is not
// played: showFullAd() reports the show; the viewer's actions are click(), completeVideo(), skip()
// and close().
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.StandInRewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;
    private boolean playing;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, final GMFullVideoAdLoadCallback callback) {
        requestAd(new LoadResult() {
            @Override public void onLoaded() {
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }

            @Override public void onFailed(AdError error) {
                callback.onFullVideoLoadFail(error);
            }
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        if (!markShown()) {
            if (listener != null) listener.onFullVideoAdShowFail(new AdError(AdError.ERROR_CODE_NO_AD, "ad not ready"));
            return;
        }
        playing = true;
        if (listener != null) listener.onFullVideoAdShow();
    }

    public void click() {
        if (playing && listener != null) listener.onFullVideoAdClick();
    }

    public void completeVideo() {
        if (!playing || listener == null) return;
        listener.onVideoComplete();
        listener.onRewardVerify(new StandInRewardItem(true, 0f, ""));
    }

    public void skip() {
        if (playing && listener != null) listener.onSkippedVideo();
    }

    public void close() {
        if (!playing) return;
        playing = false;
        if (listener != null) listener.onFullVideoAdClosed();
    }
}
