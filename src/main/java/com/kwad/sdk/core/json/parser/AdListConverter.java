/*
 * Converts an AdImageInfo to and from JSON: a list of image URL strings and a list of AdImageItem
 * objects, each under a key from StringDecoder.decode. parseFromJson rebuilds both lists and hands
 * each item to AdImageItem.parseJson. toJson passes both lists to JsonUtils.putValue, and readJson
 * and writeJson cast the JsonModel and forward.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.model.image.AdImageInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class AdListConverter implements JsonParser {
    public static void parseFromJson(AdImageInfo adImageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Both lists are replaced with new empty lists before reading, so earlier contents are
        // dropped. After parsing a non-null object the lists are never null, even when the arrays
        // are absent.
        adImageInfo.imageUrls = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each element is cast to String, so a numeric or object entry throws
                // ClassCastException.
                adImageInfo.imageUrls.add((String) optJSONArray.opt(i));
            }
        }
        adImageInfo.imageItems = new ArrayList<>();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                AdImageInfo.AdImageItem adImageItem = new AdImageInfo.AdImageItem();
                adImageItem.parseJson(optJSONArray2.optJSONObject(i2));
                adImageInfo.imageItems.add(adImageItem);
            }
        }
    }

    public static JSONObject toJson(AdImageInfo adImageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both lists are passed on without a null or empty check.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), adImageInfo.imageUrls);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), adImageInfo.imageItems);
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((AdImageInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdImageInfo) jsonModel, jSONObject);
    }
}
