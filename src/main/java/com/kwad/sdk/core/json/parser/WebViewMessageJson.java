/*
 * Wraps the single text message of a WebViewMessageInfo to and from JSON. It is read with
 * optString and written only when non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * @see com.kwad.components.core.webview.bridge.model.WebViewMessageInfo
 */
public final class WebViewMessageJson implements JsonParser {
    public static void parseFromJson(com.kwad.components.core.webview.bridge.model.WebViewMessageInfo webViewMessageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // When the key is missing, optString gives the empty string, so any earlier message is
        // cleared rather than kept.
        webViewMessageInfo.message = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewMessageInfo.message == JSONObject.NULL) {
            webViewMessageInfo.message = "";
        }
    }

    public static JSONObject writeToJson(com.kwad.components.core.webview.bridge.model.WebViewMessageInfo webViewMessageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty messages both produce no key, and both come back as the empty string when
        // parsed.
        String str = webViewMessageInfo.message;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewMessageInfo.message);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // The generic entry point casts to WebViewMessageInfo; any other model fails with
        // ClassCastException.
        parseFromJson((com.kwad.components.core.webview.bridge.model.WebViewMessageInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((com.kwad.components.core.webview.bridge.model.WebViewMessageInfo) model, jSONObject);
    }
}
