// Stand-in for the GroMore mediation SDK's GMInterstitialFullAd (full-screen interstitial).
// showAd() reports the show; the viewer's actions are click(), completeVideo(), skip() and close().
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.StandInRewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;
    private boolean showing;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        requestAd(new LoadResult() {
            @Override public void onLoaded() {
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            }

            @Override public void onFailed(AdError error) {
                callback.onInterstitialFullLoadFail(error);
            }
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!markShown()) {
            if (listener != null) listener.onInterstitialFullShowFail(new AdError(AdError.ERROR_CODE_NO_AD, "ad not ready"));
            return;
        }
        showing = true;
        if (listener != null) listener.onInterstitialFullShow();
    }

    public void click() {
        if (showing && listener != null) listener.onInterstitialFullClick();
    }

    public void completeVideo() {
        if (!showing || listener == null) return;
        listener.onVideoComplete();
        listener.onRewardVerify(new StandInRewardItem(true, 0f, ""));
    }

    public void skip() {
        if (showing && listener != null) listener.onSkippedVideo();
    }

    public void close() {
        if (!showing) return;
        showing = false;
        if (listener != null) listener.onInterstitialFullClosed();
    }
}
