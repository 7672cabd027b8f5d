/*
 * Reads and writes the single int value of a WebViewInfo under one JSON key; the JsonParser
 * methods cast the model and hand off to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.data.WebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class WebViewInfoConverter2 implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFromJson((WebViewInfo) model, json);
    }

    /**
     * A null json leaves dest unchanged; a missing or non-numeric key sets value to 0.
     */
    public static void parseFromJson(WebViewInfo dest, JSONObject json) {
        if (json == null) {
            return;
        }
        dest.value = json.optInt(StringDecoder.decode(new byte[0], new byte[0]));
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((WebViewInfo) model, json);
    }

    public static JSONObject writeToJson(WebViewInfo webViewInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is omitted because reading an absent key yields 0 again, so both 0 and 5 survive a
        // round trip.
        if (webViewInfo.value != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), webViewInfo.value);
        }
        return json;
    }
}
