package com.kwad.components.ad.interstitial.presenter;

import com.kwad.sdk.core.response.util.AdTemplateHelper;

/** Plays the ad's video in the interstitial. */
public class VideoPresenter extends InterstitialBasePresenter {
    @Override
    public void onBind() {
        String url = com.kwad.sdk.core.response.b.a.F(AdTemplateHelper.getAdInfo(callerContext.mAdTemplate));
        callerContext.videoView.setVideoUrl(url);
        show(callerContext.videoView);
        if (callerContext.progressHelper != null) {
            callerContext.progressHelper.stopLoading();
        }
        if (callerContext.showListener != null) {
            callerContext.showListener.onShow();
        }
        if (callerContext.adInteractionListener != null) {
            callerContext.adInteractionListener.onAdShow();
        }
    }

    @Override
    public void onPause() {
        callerContext.videoView.pause();
    }

    @Override
    public void onResume() {
        callerContext.videoView.start();
    }
}
