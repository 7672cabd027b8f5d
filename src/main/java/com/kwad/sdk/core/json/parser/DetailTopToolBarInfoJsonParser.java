/*
 * Converts AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo, which mixes two long fields, one int
 * and three strings, to and from a JSONObject. fromJson reads numbers with optLong or optInt and
 * strings with optString, each defaulting when the key is missing; toJson writes a field only when
 * it differs from that default, zero for numbers and null or empty for strings. The static pair
 * does the work and the instance overrides cast a JsonModel to reach it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class DetailTopToolBarInfoJsonParser implements JsonParser {
    public static void fromJson(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo, JSONObject json) {
        // No fields change when the object is null.
        if (json == null) {
            return;
        }
        // optLong returns 0 for a missing key; a value stored as a double is truncated toward
        // zero, so 2.9 becomes 2.
        detailTopToolBarInfo.callButtonShowTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        detailTopToolBarInfo.callButtonDescription = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (detailTopToolBarInfo.callButtonDescription == JSONObject.NULL) {
            detailTopToolBarInfo.callButtonDescription = "";
        }
        detailTopToolBarInfo.rewardIconUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (detailTopToolBarInfo.rewardIconUrl == JSONObject.NULL) {
            detailTopToolBarInfo.rewardIconUrl = "";
        }
        detailTopToolBarInfo.rewardCallDescription = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (detailTopToolBarInfo.rewardCallDescription == JSONObject.NULL) {
            detailTopToolBarInfo.rewardCallDescription = "";
        }
        // style is the only int field; it reads as 0 when absent, like the two longs.
        detailTopToolBarInfo.style = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        detailTopToolBarInfo.maxTimeOut = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        long callButtonShowTime = detailTopToolBarInfo.callButtonShowTime;
        // Zero time values are left out, and fromJson maps their absence back to 0.
        if (callButtonShowTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), callButtonShowTime);
        }
        String callButtonDescription = detailTopToolBarInfo.callButtonDescription;
        // Each string is written only if non-null and non-empty; a null field and an empty one
        // both end up with no key.
        if (callButtonDescription != null && !callButtonDescription.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), detailTopToolBarInfo.callButtonDescription);
        }
        String rewardIconUrl = detailTopToolBarInfo.rewardIconUrl;
        if (rewardIconUrl != null && !rewardIconUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), detailTopToolBarInfo.rewardIconUrl);
        }
        String rewardCallDescription = detailTopToolBarInfo.rewardCallDescription;
        if (rewardCallDescription != null && !rewardCallDescription.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), detailTopToolBarInfo.rewardCallDescription);
        }
        int style = detailTopToolBarInfo.style;
        if (style != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), style);
        }
        long maxTimeOut = detailTopToolBarInfo.maxTimeOut;
        if (maxTimeOut != 0) {
            // The returned object is the caller's json when one was passed, so the caller sees the
            // added keys without using the return value.
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), maxTimeOut);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) model, json);
    }
}
