/*
 * Reads and writes the integer state of WebViewState2 under one decoded key. A missing or
 * non-numeric state reads as 0, and a state of 0 is not written, so the two methods agree on 0 as
 * the default. The overrides cast the generic model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.handler.WebViewState2;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewStateJsonParser3 implements JsonParser {
    public static void parseFromJson(WebViewState2 webViewState2, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webViewState2.state = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Example: state 3 produces one entry and state 0 produces none. The given object is reused,
     * or created if it is null.
     */
    public static JSONObject toJson(WebViewState2 webViewState2, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (webViewState2.state != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewState2.state);
        }
        return jSONObject;
    }

    /**
     * Throws ClassCastException for any model other than WebViewState2.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((WebViewState2) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewState2) jsonModel, jSONObject);
    }
}
