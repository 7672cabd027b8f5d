package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

/** A handler that keeps the page's callback from its call and sends models to it later. */
public abstract class BaseHandler implements BridgeHandler {
    private JsCallback callback;

    @Override
    public void handle(String data, @NonNull JsCallback callback) {
        this.callback = callback;
    }

    public void send(JsonModel model) {
        if (callback != null) {
            callback.onSuccess(model);
        }
    }

    @Override
    public void onDestroy() {
        callback = null;
    }
}
