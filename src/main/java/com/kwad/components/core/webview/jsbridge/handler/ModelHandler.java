/*
 * Parses a page message into WebViewInfo2 and passes it to onModel, an empty hook for subclasses
 * to override. When the JSON is malformed, the stack trace is printed and onModel is not called.
 * The page callback is not answered in either case.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.bridge.model.WebViewInfo2;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ModelHandler implements BridgeHandler {
    public void onModel(WebViewInfo2 webViewInfo2) {
    }

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        WebViewInfo2 webViewInfo2 = new WebViewInfo2();
        try {
            webViewInfo2.parseJson(new JSONObject(str));
            onModel(webViewInfo2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void onDestroy() {
    }
}
