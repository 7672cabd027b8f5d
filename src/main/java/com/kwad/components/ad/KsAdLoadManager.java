package com.kwad.components.ad;

import com.kwad.components.ad.monitor.AdStatusManager;
import com.kwad.components.ad.request.AdRequest;
import com.kwad.components.core.internal.api.AdComponent;
import com.kwad.components.core.request.AdLoadListener;
import com.kwad.components.core.request.model.AdRequestModel;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.network.ErrorInfo;
import com.kwad.sdk.core.network.HttpResponse2;
import com.kwad.sdk.core.network.http.HttpUtils2;
import com.kwad.sdk.core.signing.RequestSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads ads: builds the request, signs and encrypts it, sends it on a worker thread, decrypts and
 * parses the answer, and tells the request's listener.
 */
public final class KsAdLoadManager {
    private static final KsAdLoadManager INSTANCE = new KsAdLoadManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static KsAdLoadManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(final AdRequestModel model) {
        executor.execute(() -> load(model));
    }

    /** The ads handed to the app are followed by the status manager while they are shown. */
    public void handleLoadedAds(List<?> ads) {
        if (ads == null) {
            return;
        }
        for (Object ad : ads) {
            if (ad instanceof AdComponent) {
                AdStatusManager.getInstance().bindListener((AdComponent) ad);
            }
        }
    }

    private void load(AdRequestModel model) {
        AdLoadListener listener = model.listener;
        try {
            AdRequest request = new AdRequest(model);
            RequestSigner signer = new RequestSigner();
            String url = request.getUrl();
            Map<String, String> headers = new HashMap<>(request.getHeader());
            signer.fillHeaders(headers);
            String body = request.getBody().toString();
            signer.addSignature(url, headers, body);
            String payload = signer.encrypt(body);

            HttpResponse2 response = HttpUtils2.performRequest(url, headers, payload, false);
            if (response.code != 200 || response.body == null) {
                if (listener != null) {
                    listener.onError(response.code, response.body);
                }
                return;
            }
            AdResultData data = new AdResultData();
            data.parseJson(new JSONObject(signer.getResponseData(response.body)));
            if (listener == null) {
                return;
            }
            if (data.result != 1) {
                listener.onError(data.result, data.errorMsg);
            } else if (data.isAdResultDataEmpty()) {
                listener.onError(ErrorInfo.DATA_EMPTY.errorCode, ErrorInfo.DATA_EMPTY.msg);
            } else {
                listener.onSuccess(data, false);
            }
        } catch (JSONException e) {
            if (listener != null) {
                listener.onError(ErrorInfo.PARSE_ERROR.errorCode, ErrorInfo.PARSE_ERROR.msg);
            }
        } catch (Throwable t) {
            KsLogger.printStackTraceOnly(t);
            if (listener != null) {
                listener.onError(ErrorInfo.unknownError.errorCode, ErrorInfo.unknownError.msg);
            }
        }
    }
}
