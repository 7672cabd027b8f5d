/*
 * Loads native ads and hands them to a caller's listener, always on the UI thread except when JSON
 * parsing throws. The scene overload sends a request through the shared load manager, wraps each
 * non-null returned template in a NativeAdImpl stamped with the scene, and lets the manager
 * process the list before the listener gets it. The JSON overload skips the network and parses an
 * already-fetched server response. It rejects empty input, a result other than 1 and empty data
 * before wrapping templates. Both paths emit a method-check report under the native business type.
 */
package com.kwad.components.ad.display;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.core.request.AdLoadListener;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.components.core.request.model.AdRequestModel;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.components.core.tools.MethodCallChecker;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.network.ErrorInfo;
import com.kwad.sdk.core.report.KSLoggerReporter;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.UiThreadUtils;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class NativeAdLoader {

    /**
     * 按场景请求原生广告
     */
    public static void loadNativeAd(final KsScene ksScene, @NonNull final KsLoadManager.NativeAdListener listener) {
        // The converted scene is captured by the success callback and assigned to every wrapped
        // template, so each ad carries the scene it was requested for.
        final SceneImpl scene = SceneImpl.covert(ksScene);
        // The check result does not stop loading here; it only travels with the request through
        // invokeChecked, unlike the JSON overload, which can return early.
        boolean checked = MethodCallChecker.getInstance().check(scene, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The style must be set before ImpInfo is built from the scene so the request carries it.
        scene.setAdStyle(10000);
        KsAdLoadManager.getInstance().loadAd(new AdRequestModel.Builder()
                .impInfo(new ImpInfo(scene))
                .invokeChecked(checked)
                .listener(new AdLoadListener() {
                    @Override
                    public void onSuccess(@NonNull AdResultData data) {
                        // Filled on whatever thread delivers the load result, then only read
                        // inside the UI-thread runnable, so it is not shared while being built.
                        final List nativeAds = new ArrayList<>();
                        KSLoggerReporter.ReportClient.CORE_CONVERT.buildMethodCheck(BusinessType.AD_NATIVE,
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{})).report();
                        // Null templates are skipped, so the list can be shorter than the template
                        // list or even empty; an empty list is still delivered through
                        // onNativeAdLoad rather than onError.
                        for (AdTemplate adTemplate : data.getAdTemplateList()) {
                            if (adTemplate != null) {
                                adTemplate.mAdScene = scene;
                                nativeAds.add(new NativeAdImpl(adTemplate));
                            }
                        }

                        // 回到UI线程回调
                        UiThreadUtils.runOnUiThread(() -> {
                            // The load manager sees the ads before the caller does, so any
                            // handling it applies happens before the listener runs.
                            KsAdLoadManager.getInstance().handleLoadedAds(nativeAds);
                            listener.onNativeAdLoad(nativeAds);
                        });
                    }

                    @Override
                    public void onError(final int errNo, final String errorMsg) {
                        // The error code and message from the loader are passed to the listener
                        // unchanged, after a debug log.
                        UiThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                KsLogger.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                        ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                                + String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), errNo, errorMsg));
                                listener.onError(errNo, errorMsg);
                            }
                        });
                    }
                })
                .build());
    }

    /**
     * 含广告服务端响应数据的API。
     *
     * @param json 广告服务器响应的json
     */
    public static void loadNativeAd(final String json, @NonNull final KsLoadManager.NativeAdListener listener) {
        // When the check passes and the checker's mode is 1, the method returns without calling
        // the listener at all, so the caller gets neither success nor error.
        if (MethodCallChecker.getInstance().check(null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                && MethodCallChecker.getInstance().getMode() == 1) {
            return;
        }
        // Null and empty strings both end here with DATA_EMPTY, posted to the UI thread before any
        // parsing.
        if (TextUtils.isEmpty(json)) {
            UiThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KsLogger.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    listener.onError(ErrorInfo.DATA_EMPTY.errorCode, ErrorInfo.DATA_EMPTY.msg);
                }
            });
            return;
        }
        // setFromResponse(true) marks the report as coming from this JSON path rather than from a
        // request.
        KSLoggerReporter.ReportClient.CORE_CONVERT.buildMethodCheck(BusinessType.AD_NATIVE,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{})).setFromResponse(true).report();
        try {
            JSONObject jsonObject = new JSONObject(json);
            final AdResultData adResultData = new AdResultData();
            adResultData.parseJson(jsonObject);

            // Any result other than 1 is a failure, and the result value itself becomes the error
            // code; for example result 0 with message "m" reaches the listener as onError(0, "m").
            if (adResultData.result != 1) {
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KsLogger.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                        + String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adResultData.result, adResultData.errorMsg));
                        listener.onError(adResultData.result, adResultData.errorMsg);
                    }
                });
                return;
            }

            // A successful result with no ads still reports DATA_EMPTY, preferring the response's
            // testErrorMsg when it is non-empty.
            if (adResultData.isAdResultDataEmpty()) {
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(ErrorInfo.DATA_EMPTY.errorCode,
                            TextUtils.isEmpty(adResultData.testErrorMsg) ? ErrorInfo.DATA_EMPTY.msg : adResultData.testErrorMsg);
                    }
                });
                return;
            }
            final List nativeAds = new ArrayList<>();
            // Unlike the scene path, these templates get no mAdScene, and the load manager's
            // handleLoadedAds is not called.
            for (AdTemplate adTemplate : adResultData.getAdTemplateList()) {
                if (adTemplate != null) {
                    nativeAds.add(new NativeAdImpl(adTemplate));
                }
            }
            // This report is built the same way as the one before parsing, so a successful parse
            // emits two reports.
            KSLoggerReporter.ReportClient.CORE_CONVERT.buildMethodCheck(BusinessType.AD_NATIVE,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})).setFromResponse(true).report();
            UiThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onNativeAdLoad(nativeAds);
                }
            });
        } catch (JSONException e) {
            // Only a failure from parsing reaches this handler, and the listener is called
            // directly on the calling thread, not posted to the UI thread.
            KsLogger.printStackTrace(e);
            listener.onError(ErrorInfo.PARSE_ERROR.errorCode, ErrorInfo.PARSE_ERROR.msg);
        }
    }
}
