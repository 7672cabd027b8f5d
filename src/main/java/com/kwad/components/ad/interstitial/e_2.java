/*
 * Requests interstitial ads for a scene and reports the outcome to the caller's listener, always
 * on the UI thread. The request is sent only after SDK initialization has finished, with the
 * scene's style set and a method-call check passed along. On success, the returned templates are
 * wrapped as b_2 items, after some are filtered out. If any remain, the load manager gets them
 * before the listener's onInterstitialAdLoad. An empty response, a fully filtered list or a
 * request failure all end in the same onError path. That path hands the code, message and position
 * id to the monitor b, then logs and forwards them. Each group of monitor calls here is preceded
 * by b.cM().
 */
package com.kwad.components.ad.interstitial;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.ad.interstitial.monitor.b;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.components.core.tools.MethodCallChecker;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.network.ErrorInfo;
import com.kwad.sdk.core.report.KSLoggerReporter;
import com.kwad.sdk.core.response.b.a;
import com.kwad.sdk.core.response.util.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.UiThreadUtils;
import com.kwad.sdk.utils.i;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;

import java.util.ArrayList;
import java.util.List;

import app.util.codec.ByteStringDecoder;

public final class e_2 {
    public static void loadInterstitialAd(@NonNull KsScene adScene, @NonNull final KsLoadManager.InterstitialAdListener listener) {
        // Before initialization finishes, no request is made: the error is logged, and onError is
        // posted with the DATA_EMPTY code and its message plus extra text.
        if (!KsAdSDKImpl.get().hasInitFinish()) {
            KsLogger.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            UiThreadUtils.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    listener.onError(ErrorInfo.DATA_EMPTY.errorCode, ErrorInfo.DATA_EMPTY.msg + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
            return;
        }
        final SceneImpl sceneImpl = SceneImpl.covert(adScene);
        // The check result goes to the request builder through invokeChecked.
        boolean sceneFlag = MethodCallChecker.getInstance().check(sceneImpl, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Taken before the request is sent; it is passed with the first returned template to b.a
        // when the response arrives.
        final long requestStartTime = SystemClock.elapsedRealtime();
        // The style is set before ImpInfo wraps the scene, so the request carries it.
        sceneImpl.setAdStyle(13);
        b.cM();
        b.g(sceneImpl.getPosId());
        KsAdLoadManager.getInstance().loadAd(new com.kwad.components.core.request.model.AdRequestModel.Builder().impInfo(new ImpInfo(sceneImpl)).invokeChecked(sceneFlag).listener(new com.kwad.components.core.request.AdLoadListener() {
            @Override // com.kwad.components.core.request.c
            public final void onSuccess(@NonNull AdResultData resultData, boolean z) {
                final List<AdTemplate> adTemplateList = resultData.getAdTemplateList();
                // An empty response goes through this listener's own onError, so the caller sees
                // it the same way as a request failure.
                if (adTemplateList.isEmpty()) {
                    onError(ErrorInfo.DATA_EMPTY.errorCode, TextUtils.isEmpty(resultData.testErrorMsg) ? ErrorInfo.DATA_EMPTY.msg : resultData.testErrorMsg);
                    i.aj(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        try {
                            // This counts all returned templates, before any are filtered out
                            // below; a throw from the callback is caught and logged.
                            listener.onRequestResult(adTemplateList.size());
                        } catch (Throwable th) {
                            KsLogger.printStackTraceOnly(th);
                        }
                    }
                });
                b.cM();
                b.a((AdTemplate) adTemplateList.get(0), requestStartTime, z);
                KSLoggerReporter.ReportClient.CORE_CONVERT.buildMethodCheck(BusinessType.AD_INTERSTITIAL, ByteStringDecoder.decode(new byte[]{}, new byte[]{})).report();
                // A second time mark, taken before wrapping starts; it is passed to b.b only when
                // at least one ad remains.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                final List interstitialAds = new ArrayList<>();
                for (AdTemplate adTemplate : adTemplateList) {
                    if (adTemplate != null) {
                        // Templates that arrive without a scene get the request's scene, so each
                        // wrapped ad has one.
                        if (adTemplate.mAdScene == null) {
                            adTemplate.mAdScene = sceneImpl;
                        }
                        b_2 interstitialAdItem;
                        // such templates are kept only when the config switch or the monitor check allows them
                        if (!TextUtils.isEmpty(a.F(AdTemplateHelper.getAdInfo(adTemplate)))) {
                            boolean monitorAllowed = com.kwad.components.ad.interstitial.monitor.a.h(adTemplate);
                            // Templates for which a.F returns empty text are always wrapped. The
                            // others are skipped only when the switch is off and the monitor check
                            // is false.
                            if (!com.kwad.sdk.core.config.ConfigManager.isInterstitialVideoEnabled() && !monitorAllowed) {
                                continue;
                            } else {
                                interstitialAdItem = new b_2(sceneImpl, adTemplate);
                            }
                        } else {
                            interstitialAdItem = new b_2(sceneImpl, adTemplate);
                        }
                        interstitialAds.add(interstitialAdItem);
                    }
                }
                // Example: if three templates come back and all are skipped above, the caller gets
                // onError rather than a load callback with an empty list.
                if (interstitialAds.size() == 0) {
                    onError(ErrorInfo.DATA_EMPTY.errorCode, TextUtils.isEmpty(resultData.testErrorMsg) ? ErrorInfo.DATA_EMPTY.msg : resultData.testErrorMsg);
                    i.aj(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                b.cM();
                b.b((AdTemplate) adTemplateList.get(0), elapsedRealtime, z);
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        // The load manager receives the ads before the listener gets the same
                        // list.
                        KsAdLoadManager.getInstance().handleLoadedAds(interstitialAds);
                        i.aj(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        listener.onInterstitialAdLoad(interstitialAds);
                    }
                });
            }

            @Override // com.kwad.components.core.request.c
            public final void onError(final int errorCode, final String errorMsg) {
                b.cM();
                b.a(errorCode, errorMsg, sceneImpl.getPosId());
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        KsLogger.w(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(errorCode), errorMsg)).toString());
                        listener.onError(errorCode, errorMsg);
                    }
                });
            }
        }).build());
    }
}
