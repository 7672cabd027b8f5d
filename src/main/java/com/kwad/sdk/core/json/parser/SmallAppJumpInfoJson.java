/*
 * Copies three string fields of an AdInfo.SmallAppJumpInfo between a JSONObject and the model.
 * Parsing overwrites every field and writing emits only non-empty ones. The two instance methods
 * cast the generic JsonModel and delegate to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * @see AdInfo.SmallAppJumpInfo
 */
public final class SmallAppJumpInfoJson implements JsonParser {
    /**
     * With a non-null object each field is reassigned, so a key missing from the input clears a
     * previously set value to the empty string that optString returns for absent keys.
     */
    public static void parseFromJson(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        smallAppJumpInfo.smallAppJumpUrl = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (smallAppJumpInfo.smallAppJumpUrl == JSONObject.NULL) {
            smallAppJumpInfo.smallAppJumpUrl = "";
        }
        smallAppJumpInfo.originId = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (smallAppJumpInfo.originId == JSONObject.NULL) {
            smallAppJumpInfo.originId = "";
        }
        smallAppJumpInfo.mediaSmallAppId = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (smallAppJumpInfo.mediaSmallAppId == JSONObject.NULL) {
            smallAppJumpInfo.mediaSmallAppId = "";
        }
    }

    /**
     * A null target makes a fresh object; a caller passing its own object gets the keys added to
     * it and the same instance back.
     */
    public static JSONObject writeToJson(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = smallAppJumpInfo.smallAppJumpUrl;
        // Null and empty strings are both skipped. For example, originId "" leaves its key out and
        // reparses as "" again.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), smallAppJumpInfo.smallAppJumpUrl);
        }
        String str2 = smallAppJumpInfo.originId;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), smallAppJumpInfo.originId);
        }
        String str3 = smallAppJumpInfo.mediaSmallAppId;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), smallAppJumpInfo.mediaSmallAppId);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // Throws ClassCastException when the model is not a SmallAppJumpInfo.
        parseFromJson((AdInfo.SmallAppJumpInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((AdInfo.SmallAppJumpInfo) model, jSONObject);
    }
}
