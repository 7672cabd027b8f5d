/*
 * Carries the single string value of a WebViewParams to and from a JSONObject under a key from
 * ByteStringDecoder. Reading through optString turns an absent key into an empty string. Writing
 * skips a null or empty value, so both read back as the empty string. The interface overrides cast
 * the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.handler.model.WebViewParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewParamsConverter implements JsonParser {

    /**
     * With a null json the method returns, keeping the current value.
     */
    public static void parseJson(WebViewParams adWebVideoJsOrientationParam, JSONObject json) {
        if (json == null) return;

        adWebVideoJsOrientationParam.value = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adWebVideoJsOrientationParam.value == JSONObject.NULL) {
            adWebVideoJsOrientationParam.value = "";
        }
    }

    public static JSONObject toJson(WebViewParams adWebVideoJsOrientationParam, JSONObject json) {
        // The given object is filled and returned; null produces a new JSONObject.
        if (json == null) json = new JSONObject();

        // The null check comes before equals, so a null value is skipped without an exception.
        if (adWebVideoJsOrientationParam.value != null && !adWebVideoJsOrientationParam.value.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adWebVideoJsOrientationParam.value);
        }

        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // A model of another type throws ClassCastException at this cast.
        parseJson((WebViewParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((WebViewParams) model, jsonObject);
    }
}
