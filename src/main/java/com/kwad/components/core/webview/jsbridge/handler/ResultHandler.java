/*
 * Parses a page message into a ResultModel and delivers it to the listener set through
 * setListener. Without a listener, nothing is parsed. With malformed JSON, the stack trace is
 * printed and the listener is not told. onDestroy clears the listener, so later messages are
 * dropped.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.model.ResultModel;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ResultHandler implements BridgeHandler {
    public ResultListener2 listener;

    public interface ResultListener2 {
        void onResult(ResultModel resultModel);
    }

    public final void setListener(ResultListener2 resultListener2) {
        this.listener = resultListener2;
    }

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        if (this.listener != null) {
            ResultModel resultModel = new ResultModel();
            try {
                resultModel.parseJson(new JSONObject(str));
                // Reached only when parsing succeeded, so the listener never gets a model from a
                // parse that threw.
                this.listener.onResult(resultModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void onDestroy() {
        this.listener = null;
    }
}
