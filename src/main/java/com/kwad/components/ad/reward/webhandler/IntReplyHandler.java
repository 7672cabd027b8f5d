/*
 * Answers every bridge call with the integer chosen at construction, wrapped in a WebViewIntModel
 * and passed to callback.onSuccess. The incoming payload is ignored.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.model.WebViewIntModel;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public final class IntReplyHandler implements BridgeHandler {

    /**
     * The field is public and mutable, so assigning it later changes the reply for every call made
     * after that.
     */
    public int value = 0;


    public IntReplyHandler(int value) {
        this.value = value;

    }

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void handle(String s, @NonNull JsCallback callback) {
        WebViewIntModel model = new WebViewIntModel();
        model.value = value;
        callback.onSuccess(model);
    }

    @Override
    public final void onDestroy() {

    }
}
