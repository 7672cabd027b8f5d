/*
 * Reads and writes the single int field type of WebViewInfo in a JSONObject, treating 0 as absent:
 * optInt turns a missing key into 0 and toJson writes the key only for a nonzero type. The
 * interface overrides cast a JsonModel and forward to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewInfoJsonParser implements JsonParser {
    public static void fromJson(WebViewInfo webViewInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        webViewInfo.type = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(WebViewInfo webViewInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int type = webViewInfo.type;
        // For example, type 0 yields an object with no key, and type 2 yields one with a single
        // key.
        if (type != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), type);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((WebViewInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((WebViewInfo) model, json);
    }
}
