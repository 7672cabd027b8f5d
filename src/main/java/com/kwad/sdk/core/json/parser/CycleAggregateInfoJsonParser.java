/*
 * Converts the three string fields of AdMatrixInfo.CycleAggregateInfo to and from a JSONObject.
 * fromJson reads each with optString, and toJson writes only strings that are neither null nor
 * empty, so an empty field is omitted on write and read back as empty through optString's default.
 * The interface overrides cast a JsonModel and delegate to these static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class CycleAggregateInfoJsonParser implements JsonParser {
    public static void fromJson(AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo, JSONObject json) {
        // With a null object the three fields keep their current values.
        if (json == null) {
            return;
        }
        // optString returns an empty string when the key is missing, so the field is never left
        // null by a missing key.
        cycleAggregateInfo.cutIconUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cycleAggregateInfo.cutIconUrl == JSONObject.NULL) {
            cycleAggregateInfo.cutIconUrl = "";
        }
        cycleAggregateInfo.refreshIconUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cycleAggregateInfo.refreshIconUrl == JSONObject.NULL) {
            cycleAggregateInfo.refreshIconUrl = "";
        }
        cycleAggregateInfo.convertIconUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cycleAggregateInfo.convertIconUrl == JSONObject.NULL) {
            cycleAggregateInfo.convertIconUrl = "";
        }
    }

    /**
     * When json is given, the fields are added to that same object and it is returned; otherwise a
     * new object is created.
     */
    public static JSONObject toJson(AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String cutIconUrl = cycleAggregateInfo.cutIconUrl;
        // Null and empty strings are both skipped, so the output has no key for them.
        if (cutIconUrl != null && !cutIconUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cycleAggregateInfo.cutIconUrl);
        }
        String refreshIconUrl = cycleAggregateInfo.refreshIconUrl;
        if (refreshIconUrl != null && !refreshIconUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cycleAggregateInfo.refreshIconUrl);
        }
        String convertIconUrl = cycleAggregateInfo.convertIconUrl;
        if (convertIconUrl != null && !convertIconUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cycleAggregateInfo.convertIconUrl);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((AdMatrixInfo.CycleAggregateInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdMatrixInfo.CycleAggregateInfo) model, json);
    }
}
