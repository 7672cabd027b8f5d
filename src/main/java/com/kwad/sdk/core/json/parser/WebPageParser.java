/*
 * Moves a WebPageInfo's three strings, url, title and params, between JSON and the model. fromJson
 * fills each field from its encoded key, and toJson writes back the non-empty ones. The JsonParser
 * overrides narrow the generic model to WebPageInfo before delegating. params is handled as a
 * plain string, not as a nested object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.model.WebPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebPageParser implements JsonParser {

    public static void fromJson(WebPageInfo webPageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Each read replaces the field, and a missing url becomes an empty string.
        webPageInfo.url = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webPageInfo.url == JSONObject.NULL) {
            webPageInfo.url = "";
        }
        webPageInfo.title = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webPageInfo.title == JSONObject.NULL) {
            webPageInfo.title = "";
        }
        webPageInfo.params = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webPageInfo.params == JSONObject.NULL) {
            webPageInfo.params = "";
        }
    }

    /**
     * When a jsonObject is passed in, its existing keys are kept and these fields are added or
     * replaced on it. The same object is returned.
     */
    public static JSONObject toJson(WebPageInfo webPageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null or empty values produce no key. For example, a url set with an empty title gives an
        // object holding only the url key.
        if (webPageInfo.url != null && !webPageInfo.url.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webPageInfo.url);
        }
        if (webPageInfo.title != null && !webPageInfo.title.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webPageInfo.title);
        }
        if (webPageInfo.params != null && !webPageInfo.params.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webPageInfo.params);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A model that is not a WebPageInfo throws ClassCastException here.
        fromJson((WebPageInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((WebPageInfo) jsonModel, jsonObject);
    }
}
