package com.kwad.components.core.webview.jshandler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.report.AdReporter;
import com.kwad.sdk.core.report.ReportAction;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import org.json.JSONObject;

/** Reports the actions an ad page's script sends: {"actionType": n, "payload": "..."}. */
public class ActionReportHandler implements BridgeHandler {
    /** One action from the page. */
    public static final class ActionParams {
        private final int actionType;
        private final String payload;

        public ActionParams(int actionType, String payload) {
            this.actionType = actionType;
            this.payload = payload;
        }

        public int getActionType() {
            return actionType;
        }

        public String getPayload() {
            return payload;
        }
    }

    protected final JsBridgeContext bridgeContext;
    public AdTemplate adTemplate;

    public ActionReportHandler(JsBridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
    }

    @NonNull
    @Override
    public String getKey() {
        return "reportAction";
    }

    @Override
    public void handle(String data, @NonNull JsCallback callback) {
        try {
            JSONObject json = new JSONObject(data);
            handleAction(new ActionParams(json.optInt("actionType"), json.optString("payload")));
            callback.onSuccess(null);
        } catch (Exception e) {
            KsLogger.printStackTraceOnly(e);
            callback.onError(-1, e.getMessage());
        }
    }

    public void handleAction(@NonNull ActionParams params) {
        ReportAction report = new ReportAction(params.getActionType(), params.getPayload());
        fillReport(report);
        AdReporter.report(adTemplate, report);
    }

    public void fillReport(ReportAction report) {
    }

    @Override
    public void onDestroy() {
    }
}
