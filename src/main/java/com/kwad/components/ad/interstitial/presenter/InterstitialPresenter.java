package com.kwad.components.ad.interstitial.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.components.ad.interstitial.InterstitialShowListener;
import com.kwad.components.ad.interstitial.helper.ProgressHelper;
import com.kwad.components.ad.interstitial.horizontal.InterstitialViewConfig;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.components.core.webview.handler.listener.WebViewListener;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdTemplateHelper;
import com.kwad.sdk.core.video.videoview.AdVideoView;
import com.kwad.sdk.widget.KSFrameLayout;

/** What the interstitial's presenters share: the ad, its listeners and its views. */
public final class InterstitialPresenter {
    /** Told when the user converts (clicks through) the ad. */
    public interface AdConvertListener {
        void onAdConvert();
    }

    public AdTemplate mAdTemplate;
    public KsInterstitialAd.AdInteractionListener adInteractionListener;
    public InterstitialShowListener showListener;
    public ApkDownloadHelper mApkDownloadHelper;
    public KsAdVideoPlayConfig videoPlayConfig;
    public AdVideoView videoView;
    public KSFrameLayout container;
    public ProgressHelper progressHelper;
    public int aggregateShowTriggerType;
    public boolean aggregateAdView;
    public AdConvertListener adConvertListener;
    public WebViewListener webViewListener;
    public InterstitialViewConfig viewConfig;
    public boolean released;

    /** A template card can be shown when the ad has its interstitial card template. */
    public static boolean isTemplateDisplayable(Context context, AdInfo adInfo) {
        return adInfo.adMatrixInfo != null && adInfo.adMatrixInfo.adDataV2 != null
                && adInfo.adMatrixInfo.adDataV2.interstitialCardInfo != null
                && !TextUtils.isEmpty(adInfo.adMatrixInfo.adDataV2.interstitialCardInfo.templateId);
    }

    /** A video ad ends with an end card. */
    public boolean isEndCardRequired(Context context) {
        return com.kwad.sdk.core.response.b.a.aU(AdTemplateHelper.getAdInfo(mAdTemplate));
    }

    public void notifyClose() {
        if (showListener != null) {
            showListener.onClose();
        }
        if (adInteractionListener != null) {
            adInteractionListener.onAdClosed();
        }
    }

    public void release() {
        released = true;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (progressHelper != null) {
            progressHelper.stopLoading();
        }
    }
}
