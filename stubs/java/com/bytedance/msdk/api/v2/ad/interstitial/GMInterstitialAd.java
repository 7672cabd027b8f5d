// Stand-in for the GroMore mediation SDK's GMInterstitialAd. showAd() reports the show; the
// viewer's actions are click() and close().
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd extends GMBaseAd {
    private GMInterstitialAdListener listener;
    private boolean showing;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitial slot, final GMInterstitialAdLoadCallback callback) {
        requestAd(new LoadResult() {
            @Override public void onLoaded() {
                callback.onInterstitialLoad();
            }

            @Override public void onFailed(AdError error) {
                callback.onInterstitialLoadFail(error);
            }
        });
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!markShown()) {
            if (listener != null) listener.onInterstitialShowFail(new AdError(AdError.ERROR_CODE_NO_AD, "ad not ready"));
            return;
        }
        showing = true;
        if (listener != null) listener.onInterstitialShow();
    }

    public void click() {
        if (showing && listener != null) listener.onInterstitialAdClick();
    }

    public void close() {
        if (!showing) return;
        showing = false;
        if (listener != null) listener.onInterstitialClosed();
    }
}
