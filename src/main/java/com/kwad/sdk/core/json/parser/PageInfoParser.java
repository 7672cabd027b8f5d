/*
 * Serializes the single int pageType of a PageInfo. fromJson copies it from a JSONObject, toJson
 * writes it into the given object or a new one, and the interface overrides cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class PageInfoParser implements JsonParser {

    public static void fromJson(PageInfo pageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // An absent key gives 0.
        pageInfo.pageType = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(PageInfo pageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A pageType of 0 is left out. For example, 3 is written as 3, while 0 yields an object
        // without the key.
        if (pageInfo.pageType != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), pageInfo.pageType);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((PageInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((PageInfo) jsonModel, jsonObject);
    }
}
