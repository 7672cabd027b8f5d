/*
 * Parses each page message into a WebTitleInfo and passes it to onResponse, an empty hook for
 * subclasses to override. On malformed JSON the stack trace is printed and onResponse is skipped.
 * The callback is never used.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.page.model.WebTitleInfo;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ResponseHandler implements BridgeHandler {
    public void onResponse(WebTitleInfo webTitleInfo) {
    }

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        // A fresh model is made for each call, so no state carries over between messages.
        WebTitleInfo webTitleInfo = new WebTitleInfo();
        try {
            webTitleInfo.parseJson(new JSONObject(str));
            onResponse(webTitleInfo);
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
