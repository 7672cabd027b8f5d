/*
 * Converts a WebMetaInfo name/content pair between its fields and a JSONObject. fromJson copies
 * both strings under their own encoded keys. toJson writes back only the strings that are non-null
 * and non-empty, into the caller's object or a fresh one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.model.WebMetaInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebMetaParser implements JsonParser {

    /**
     * With a null object both fields keep their old values. Otherwise both are overwritten, and a
     * missing key gives an empty string.
     */
    public static void fromJson(WebMetaInfo webMetaInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        webMetaInfo.name = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webMetaInfo.name == JSONObject.NULL) {
            webMetaInfo.name = "";
        }
        webMetaInfo.content = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webMetaInfo.content == JSONObject.NULL) {
            webMetaInfo.content = "";
        }
    }

    public static JSONObject toJson(WebMetaInfo webMetaInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Skipping empty strings loses nothing on a round trip, because optString already turns a
        // missing key into an empty string.
        if (webMetaInfo.name != null && !webMetaInfo.name.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webMetaInfo.name);
        }
        if (webMetaInfo.content != null && !webMetaInfo.content.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webMetaInfo.content);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Routes the generic JsonParser call to the typed method; other model types fail the cast.
        fromJson((WebMetaInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((WebMetaInfo) jsonModel, jsonObject);
    }
}
