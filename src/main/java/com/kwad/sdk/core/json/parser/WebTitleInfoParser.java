/*
 * Converts a WebTitleInfo's url and title strings to and from a JSONObject. fromJson overwrites
 * both fields unless it is given null. toJson skips null or empty strings when writing into the
 * given object or a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.page.model.WebTitleInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebTitleInfoParser implements JsonParser {

    public static void fromJson(WebTitleInfo webTitleInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString falls back to an empty string for a missing url.
        webTitleInfo.url = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webTitleInfo.url == JSONObject.NULL) {
            webTitleInfo.url = "";
        }
        webTitleInfo.title = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webTitleInfo.title == JSONObject.NULL) {
            webTitleInfo.title = "";
        }
    }

    public static JSONObject toJson(WebTitleInfo webTitleInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // When both url and title are empty, this method adds no keys to the object.
        if (webTitleInfo.url != null && !webTitleInfo.url.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webTitleInfo.url);
        }
        if (webTitleInfo.title != null && !webTitleInfo.title.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webTitleInfo.title);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Narrows the generic model to WebTitleInfo; any other type throws ClassCastException.
        fromJson((WebTitleInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((WebTitleInfo) jsonModel, jsonObject);
    }
}
