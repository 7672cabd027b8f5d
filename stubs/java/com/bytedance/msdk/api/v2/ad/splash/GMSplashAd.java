// Stand-in for the GroMore mediation SDK's GMSplashAd. showAd(container) puts a plain view into
// the container and reports the show; the splash then ends by itself after its countdown
// (COUNTDOWN_MS, onAdDismiss), or earlier by skip(). A click on the view reports onAdClicked.
package com.bytedance.msdk.api.v2.ad.splash;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMBaseAd {
    public static final long COUNTDOWN_MS = 5000L;

    private GMSplashAdListener listener;
    private View adView;
    private boolean showing;
    private final Runnable countdownEnd = this::finish;

    public GMSplashAd(android.app.Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo fallback, final GMSplashAdLoadCallback callback) {
        requestAd(new LoadResult() {
            @Override public void onLoaded() {
                if (callback != null) callback.onSplashAdLoadSuccess();
            }

            @Override public void onFailed(AdError error) {
                if (callback != null) callback.onSplashAdLoadFail(error);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (container == null || !markShown()) {
            if (listener != null) listener.onAdShowFail(new AdError(AdError.ERROR_CODE_NO_AD, "ad not ready"));
            return;
        }
        adView = new View(container.getContext());
        adView.setBackgroundColor(Color.DKGRAY);
        adView.setOnClickListener(v -> {
            if (showing && listener != null) listener.onAdClicked();
        });
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (listener != null) listener.onAdShow();
        MAIN.postDelayed(countdownEnd, COUNTDOWN_MS);
    }

    public View getAdView() {
        return adView;
    }

    public void skip() {
        if (!showing) return;
        showing = false;
        MAIN.removeCallbacks(countdownEnd);
        if (listener != null) listener.onAdSkip();
    }

    private void finish() {
        if (!showing) return;
        showing = false;
        if (listener != null) listener.onAdDismiss();
    }

    @Override
    public void destroy() {
        MAIN.removeCallbacks(countdownEnd);
        showing = false;
        listener = null;
        super.destroy();
    }
}
