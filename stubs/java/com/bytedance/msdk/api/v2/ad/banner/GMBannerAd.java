// Stand-in for the GroMore mediation SDK's GMBannerAd. getBannerView() gives a plain view that
// reports onAdShow when attached to a window and onAdClicked when clicked; close() is the user
// closing the banner.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;
    private GMNativeToBannerListener nativeToBannerListener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
        this.nativeToBannerListener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        requestAd(new LoadResult() {
            @Override public void onLoaded() {
                if (callback != null) callback.onAdLoaded();
            }

            @Override public void onFailed(AdError error) {
                if (callback != null) callback.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    public boolean isReady() {
        return loaded && !destroyed;
    }

    public View getBannerView() {
        if (!isReady() || activity == null) return null;
        if (bannerView == null) {
            bannerView = new View(activity);
            bannerView.setBackgroundColor(Color.LTGRAY);
            bannerView.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) {
                    shown = true;
                    if (listener != null) listener.onAdShow();
                }

                @Override public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return bannerView;
    }

    public void close() {
        if (bannerView != null && bannerView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        if (listener != null) listener.onAdClosed();
    }

    @Override
    public void destroy() {
        bannerView = null;
        super.destroy();
    }
}
