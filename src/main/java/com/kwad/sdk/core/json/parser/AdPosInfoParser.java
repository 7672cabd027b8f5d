/*
 * Copies an ad position record between an AdPosInfo model and a JSONObject, with every key name
 * produced at call time by ByteStringDecoder. readAdPosInfo overwrites the model's fields from the
 * object, and writeAdPosInfo puts them back, leaving most of them out at zero or false. parseJson
 * and toJson are the JsonParser entry points; they cast the model and delegate to these two
 * statics.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdPosInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdPosInfoParser implements JsonParser {
    /**
     * A null object leaves the model unchanged. Otherwise each field is overwritten, and a missing
     * or unreadable value becomes 0 or false unless a fallback is supplied.
     */
    public static void readAdPosInfo(AdPosInfo adPosInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adPosInfo.posId = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adPosInfo.posType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adPosInfo.enabled = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fallback is parsed from a decoded string. If that string is not a valid long, a
        // NumberFormatException is thrown even when the key is present.
        adPosInfo.requestTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).longValue());
        adPosInfo.loadType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adPosInfo.cacheSize = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
    }

    public static JSONObject writeAdPosInfo(AdPosInfo adPosInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (adPosInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPosInfo.posId);
        }
        if (adPosInfo.posType != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPosInfo.posType);
        }
        if (adPosInfo.enabled) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPosInfo.enabled);
        }
        // Written even when zero. If it were skipped, a later read would return the parsed
        // fallback rather than the stored value. cacheSize below follows the same rule.
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPosInfo.requestTime);
        if (adPosInfo.loadType != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPosInfo.loadType);
        }
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPosInfo.cacheSize);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readAdPosInfo((AdPosInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeAdPosInfo((AdPosInfo) jsonModel, jSONObject);
    }
}
