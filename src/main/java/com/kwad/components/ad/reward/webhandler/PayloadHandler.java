/*
 * Parses a page message into a WebViewBoolModel and hands it to the listener set by setListener.
 * onDestroy clears the listener, which stops any further delivery.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.model.WebViewBoolModel;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class PayloadHandler implements BridgeHandler {

    public PayloadListener listener;

    public final void setListener(PayloadListener listener) {
        this.listener = listener;

    }

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void handle(String s, @NonNull JsCallback callback) {
        // The model is parsed even when no listener is set, so malformed JSON is logged in every
        // case. Only a model that parsed without a JSONException reaches the listener.
        WebViewBoolModel model = new WebViewBoolModel();
        try {
            model.parseJson(new JSONObject(s));
            if (listener != null) {
                listener.onPayload(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        listener = null;
    }

    public interface PayloadListener {
        void onPayload(WebViewBoolModel model);
    }
}
