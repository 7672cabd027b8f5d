/*
 * Converts WebViewBoolModel, a single boolean value, to and from a JSONObject under a key from
 * ByteStringDecoder.decode. The JsonParser overrides cast the model and forward to the static
 * methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jsbridge.model.WebViewBoolModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.utils.JsonUtils;

public final class WebViewBoolConverter implements JsonParser {
    public static void parseWebViewBool(WebViewBoolModel webViewBoolModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean returns false when the key is absent or its value cannot be read as a
        // boolean.
        webViewBoolModel.value = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJsonWebViewBool(WebViewBoolModel webViewBoolModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        boolean value = webViewBoolModel.value;
        // Only true is written; false is left out, and parseWebViewBool reads the missing key back
        // as false.
        if (value) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parse(JsonModel model, JSONObject json) {
        parseWebViewBool((WebViewBoolModel) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonWebViewBool((WebViewBoolModel) model, json);
    }
}
