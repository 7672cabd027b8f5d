/*
 * Converts a WebViewExtraInfo's position (two doubles) and size (two ints) to and from JSON. The
 * JsonParser overrides cast the model and delegate to the static methods, which read every field
 * and write only nonzero ones.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.bridge.model.WebViewExtraInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ViewRectJsonParser implements JsonParser {
    public static void fromJson(WebViewExtraInfo webViewExtraInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optDouble returns NaN, not 0.0, for a missing or non-numeric entry, so x and y of an
        // object read from {} are NaN while width and height are 0.
        webViewExtraInfo.x = json.optDouble(ByteStringDecoder.decode(new byte[0], new byte[0]));
        webViewExtraInfo.y = json.optDouble(ByteStringDecoder.decode(new byte[0], new byte[0]));
        webViewExtraInfo.width = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        webViewExtraInfo.height = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    public static JSONObject toJson(WebViewExtraInfo webViewExtraInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        double x = webViewExtraInfo.x;
        // NaN compares unequal to 0.0d, so a NaN coordinate passes this check and is handed to
        // putValue; 0.0 and -0.0 are both skipped since -0.0 == 0.0d.
        if (x != 0.0d) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), x);
        }
        double y = webViewExtraInfo.y;
        if (y != 0.0d) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), y);
        }
        int width = webViewExtraInfo.width;
        if (width != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), width);
        }
        int height = webViewExtraInfo.height;
        if (height != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), height);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((WebViewExtraInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((WebViewExtraInfo) model, json);
    }
}
