/*
 * Converts AdInfo.AdConversionInfo.DeeplinkItemInfo to and from a JSONObject: two lists of Integer
 * and one string. fromJson rebuilds both lists before reading, and toJson always writes the lists
 * but writes the string only when it is non-empty. The overrides cast a generic JsonModel and hand
 * it to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class DeeplinkItemInfoJsonParser implements JsonParser {
    public static void fromJson(AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A fresh list is assigned even if the key is missing, so the result never holds entries
        // from an earlier call.
        deeplinkItemInfo.sceneConf = new ArrayList();
        JSONArray sceneConfArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (sceneConfArray != null) {
            for (int i = 0; i < sceneConfArray.length(); i++) {
                // Each element must already be an Integer; a long, double or string element makes
                // the cast throw ClassCastException and stops the parse before later fields are
                // set.
                deeplinkItemInfo.sceneConf.add((Integer) sceneConfArray.opt(i));
            }
        }
        deeplinkItemInfo.areaConf = new ArrayList();
        JSONArray areaConfArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (areaConfArray != null) {
            for (int i = 0; i < areaConfArray.length(); i++) {
                deeplinkItemInfo.areaConf.add((Integer) areaConfArray.opt(i));
            }
        }
        deeplinkItemInfo.url = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (deeplinkItemInfo.url == JSONObject.NULL) {
            deeplinkItemInfo.url = "";
        }
    }

    public static JSONObject toJson(AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), deeplinkItemInfo.sceneConf);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), deeplinkItemInfo.areaConf);
        String url = deeplinkItemInfo.url;
        // An empty url produces no key; optString reads a missing key back as an empty string,
        // keeping the round trip stable.
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), deeplinkItemInfo.url);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((AdInfo.AdConversionInfo.DeeplinkItemInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdInfo.AdConversionInfo.DeeplinkItemInfo) model, json);
    }
}
