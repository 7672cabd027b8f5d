/*
 * Maps the single boolean showHeaderBar of an AdMatrixInfo.ActivityMiddlePageInfo to and from a
 * JSONObject. The static fromJson reads it and the static toJson writes it. The two JsonParser
 * overrides cast the generic JsonModel and delegate to that static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ActivityMiddlePageInfoParser implements JsonParser {

    public static void fromJson(AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optBoolean gives false when the key is absent, so a missing entry resets the flag to
        // false rather than keeping its old value.
        activityMiddlePageInfo.showHeaderBar = jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only true is written. False is left out, and reading it back yields false again, so the
        // round trip still holds.
        if (activityMiddlePageInfo.showHeaderBar) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), activityMiddlePageInfo.showHeaderBar);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A JsonModel of any other type fails the cast with ClassCastException.
        fromJson((AdMatrixInfo.ActivityMiddlePageInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.ActivityMiddlePageInfo) jsonModel, jsonObject);
    }
}
