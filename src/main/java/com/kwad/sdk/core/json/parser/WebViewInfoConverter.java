/*
 * Converts a small web view info model, made of one text and one int value, to and from a
 * JSONObject. The static parseFields and buildJson do the work behind the cast in fromJson and
 * toJson. Keys are decoded by ByteStringDecoder on each use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewInfo2;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewInfoConverter implements JsonParser {
    @Override
    public final void fromJson(JsonModel targetClass, JSONObject json) {
        parseFields((WebViewInfo2) targetClass, json);
    }

    /**
     * A null json changes nothing. Otherwise text becomes "" and value becomes 0 whenever their
     * keys are missing, through optString and optInt.
     */
    public static void parseFields(WebViewInfo2 targetClass, JSONObject json) {
        if (json == null) {
            return;
        }

        targetClass.text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (targetClass.text == JSONObject.NULL) {
            targetClass.text = "";
        }
        targetClass.value =
                json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public final JSONObject toJson(JsonModel targetClass, JSONObject json) {
        return buildJson((WebViewInfo2) targetClass, json);
    }

    /**
     * When json is null a new object is created. Otherwise the given one is filled and returned.
     */
    public static JSONObject buildJson(WebViewInfo2 targetClass, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Empty text and a zero value are omitted, so parsing the output restores the same
        // defaults.
        if (targetClass.text != null && !targetClass.text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.text);
        }
        if (targetClass.value != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.value);
        }
        return json;
    }
}
